/*
 * Shows a selectable list of sport categories received through fragment arguments and stores the
 * chosen category id in a view model shared with the registration flow. On view setup it fills the
 * fragment's own view model with items once, re-selects the item whose id matches the shared
 * searchText, then binds the list to a delegation adapter. Tapping an item writes its id to the
 * shared view model, marks it selected locally and redraws the whole list.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import android.os.Build
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentSportCategoriesBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.details.registration.sportCategoriesAdapterDelegate
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import com.belvovia.core.BaseFragment
import compat.readSportCategoryList
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import app.filter.model.SportCategoryItem
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SportCategoriesFragment :
    BaseFragment(R.layout.fragment_sport_categories) {
    override val binding: FragmentSportCategoriesBinding by viewBinding(FragmentSportCategoriesBinding::bind)
    override val viewModel: SportCategoryViewModel by viewModel()
    private val registerViewModel: TournamentRegisterVM by sharedViewModel()

    /**
     * A missing id becomes an empty string, so searchText is never null; the full redraw also
     * refreshes the previously selected row.
     */
    private val onCategorySelect: (item: SportCategoryItem) -> Unit =
        { selectedCategory ->
            registerViewModel.searchText = selectedCategory.sportCategoryId ?: ""
            viewModel.selectCategory(selectedCategory)
            sportCategoryAdapter.notifyDataSetChanged()
        }

    /**
     * Built on first access and then reused by later onViewReady calls.
     */
    private val sportCategoryAdapter by lazy {
        ListDelegationAdapter(
            sportCategoriesAdapterDelegate(onCategorySelect)
        )
    }

    override fun onViewReady() {
        // Each pair is read as (name, id); on Android 13 and newer the list comes from
        // readSportCategoryList, otherwise from the "sportCategoryList" serializable argument.
        val categories = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                readSportCategoryList(it) as ArrayList<Pair<String, String>>?
            else it.getSerializable("sportCategoryList") as? ArrayList<Pair<String, String>>
        }
        // Filling only an empty list stops a repeated onViewReady on the same view model from
        // adding duplicate items.
        if (viewModel.categories.isEmpty()) categories?.forEach {
            viewModel.categories.add(
                SportCategoryItem(
                    name = it.first,
                    sportCategoryId = it.second,
                    isSelected = false
                )
            )
        }

        // If searchText is "5", the first item with id "5" is selected; with no match, nothing is
        // selected here.
        viewModel.categories.firstOrNull {
            it.sportCategoryId == registerViewModel.searchText
        }?.let {
            viewModel.selectCategory(it)
        }

        binding.backButton.setSafeOnClickListener {
            findNavController().navigateUp()
        }

        binding.titleView.setSafeOnClickListener {
            findNavController().navigateUp()
        }

        binding.recyclerView.adapter = sportCategoryAdapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        // The adapter is handed the view model's own list, so changes made by selectCategory
        // appear after a notify.
        sportCategoryAdapter.items = viewModel.categories
        sportCategoryAdapter.notifyDataSetChanged()
    }

    companion object
}
