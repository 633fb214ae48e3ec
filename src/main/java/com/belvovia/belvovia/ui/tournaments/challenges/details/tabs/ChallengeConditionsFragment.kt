/*
 * Shows a challenge's conditions as a vertical list of title and subtitle rows with dividers
 * between them. initObservers watches the shared view model's conditionsLiveData, turns each
 * emission into rows (only distance and visibility are kept) and replaces the adapter's items.
 * initViews attaches the adapter and the divider to the RecyclerView.
 */
package com.belvovia.belvovia.ui.tournaments.challenges.details.tabs

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewbinding.ViewBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.BaseFragment
import com.belvovia.belvovia.common.viewmodel.BaseViewModel
import com.belvovia.belvovia.databinding.FragmentChallengeConditionsBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.tournaments.challenges.details.ChallengeDescriptionViewModel
import com.belvovia.belvovia.ui.tournaments.model.ChallengeDetailsUi
import com.belvovia.belvovia.ui.tournaments.model.ConditionsUi
import com.belvovia.belvovia.views.adapters.titleSubtitleAdapterDelegate
import model.TitleSubtitleItem as ConditionItem
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChallengeConditionsFragment : BaseFragment<ChallengeDescriptionViewModel, FragmentChallengeConditionsBinding>(R.layout.fragment_challenge_conditions) {

    override val binding by viewBinding(FragmentChallengeConditionsBinding::bind)
    override val viewModel by sharedViewModel<ChallengeDescriptionViewModel>()

    /**
     * Lazy, so one adapter instance is created on first use and then reused by both initViews and
     * the observer.
     */
    private val adapter by lazy { ListDelegationAdapter(titleSubtitleAdapterDelegate) }


    override fun initObservers() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.conditionsLiveData.observe(viewLifecycleOwner) { conditionsUi: ConditionsUi ->
            adapter.items = requireContext().run {
                // Row order follows the map's key iteration order, and each condition appears at
                // most once because keys are unique.
                conditionsUi.data.keys
                    .mapNotNull {
                        when (it) {
                            // The raw value is the format argument of R.string.x_km; a missing
                            // entry is formatted as null.
                            ChallengeDetailsUi.Conditions.DISTANCE -> ConditionItem(
                                getString(it.titleRes),
                                getString(R.string.x_km, conditionsUi.data[it])
                            )
                            // Only the exact value "public" shows visibility_all; any other value,
                            // including null, shows visibility_private.
                            ChallengeDetailsUi.Conditions.VISIBILITY -> ConditionItem(
                                getString(it.titleRes),
                                getString(
                                    if (conditionsUi.data[it] == "public")
                                        R.string.visibility_all
                                    else
                                        R.string.visibility_private
                                )
                            )
                            // Other conditions are not listed
                            else -> null
                        }
                    }
            }
            // A full refresh is needed because the whole item list was replaced.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The base setup runs before the list is wired.
     */
    override fun initViews() { super.initViews()
        binding.run {
            recyclerView.adapter = adapter
            // VERTICAL draws a divider below each row of the vertical list.
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
        }
    }

}
