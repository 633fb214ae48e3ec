/*
 * Shows a vertical list of achievements for the user whose id comes in the fragment arguments. The
 * id is read before the lazy adapter is first used. The view model's achievements LiveData feeds
 * the adapter, and the adapter calls back to load more. Loading starts when the shared profile
 * view model signals true, or on resume while the list is null or empty.
 */
package com.belvovia.belvovia.ui.profile.achievments

import androidx.recyclerview.widget.LinearLayoutManager
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentAchievementsBinding
import com.belvovia.belvovia.ui.profile.ProfileSharedViewModel
import com.belvovia.belvovia.ui.util.WrapContentLinearLayoutManager
import com.belvovia.core.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AchievementsFragment : BaseFragment(R.layout.fragment_achievements) {

    override val binding by viewBinding(FragmentAchievementsBinding::bind)

    override val viewModel: AchievementsViewModel by viewModel()

    private val sharedViewModel: ProfileSharedViewModel by sharedViewModel()

    private var clickedUserId: Int? = null

    override fun onViewReady() {
        // Bundle.getInt gives 0 when the key is absent, so the id is null only when there are no
        // arguments.
        clickedUserId = arguments?.getInt("clickedUserIdProfile")
        binding.recyclerView.layoutManager =
            context?.let { WrapContentLinearLayoutManager(it, LinearLayoutManager.VERTICAL) }
        // The lazy adapter is built here, so it gets the id set just above, and a null id becomes
        // -1.
        binding.recyclerView.adapter = adapter
    }

    override fun initObservers() {
        super.initObservers()

        viewModel.achievements.observe(viewLifecycleOwner) {
            // A null list is skipped, so the adapter keeps what it last showed.
            it?.let { adapter.submitList(it) }
        }

        sharedViewModel._loadData.observe(viewLifecycleOwner) {
            if (it == true) {
                viewModel.loadAchievements(clickedUserId)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (viewModel.achievements.value.isNullOrEmpty()) {
            // Sets page back to 0 before a fresh load.
            viewModel.page = 0
            clickedUserId = arguments?.getInt("clickedUserIdProfile")
            viewModel.loadAchievements(clickedUserId)
        }
    }

    /**
     * Passed to the adapter to load more achievements
     */
    private val loadMoreAchievements = { viewModel.loadAchievements(clickedUserId) }

    private val adapter: AchievementsAdapter by lazy {
        AchievementsAdapter(
            clickedUserId ?: -1,
            viewModel.localUserId,
            loadMoreAchievements
        )
    }

    companion object
}
