/*
 * Shows a challenge's conditions as a list of title/subtitle rows. It observes the conditions map
 * from a view model shared with the hosting activity. It turns each known `Conditions` key into a
 * label plus a formatted value, or a points row for `POINTS_PERCENT`, and hands the rebuilt list
 * to one adapter. `setupBinding` attaches that adapter and a divider to the list view, and each
 * emission replaces the adapter's items.
 */
package com.belvovia.belvovia.ui.challenges.details.tabs

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewbinding.ViewBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.toScoreList
import com.belvovia.belvovia.databinding.FragmentChallengeConditionsBinding
import com.belvovia.belvovia.ui.challenges.details.ChallengeDescriptionViewModel
import com.belvovia.belvovia.ui.tournaments.model.ChallengeDetailsUi.Conditions
import com.belvovia.belvovia.views.adapters.PointsItemDelegate
import com.belvovia.belvovia.views.adapters.TitleSubtitleItemDelegate
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.parseIntOrZero
import by.kirich1409.viewbindingdelegate.viewBinding
import model.ConditionItem
import model.ConditionItem.PointsTitleSubtitleData
import model.ConditionItem.TitleSubtitleData
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import recycler.DialogListener

class ChallengeConditionsFragment : BaseFragment(R.layout.fragment_challenge_conditions) {

    /**
     * Binds the fragment's own view, and the base class reaches it through `viewBinding`.
     */
    private val binding: FragmentChallengeConditionsBinding by viewBinding(FragmentChallengeConditionsBinding::bind)
    override val viewBinding: ViewBinding get() = binding

    /**
     * `sharedViewModel` takes the instance scoped to the activity, so conditions loaded there
     * reach this fragment without a separate request.
     */
    override val viewModel: ChallengeDescriptionViewModel by sharedViewModel()

    /**
     * Lazy creation gives `setupBinding` and the observer the same adapter instance, whichever of
     * them touches it first.
     */
    private val adapter by lazy {
        DialogListener(
            TitleSubtitleItemDelegate,
            PointsItemDelegate
        )
    }


    override fun initObservers() {
        // Observing with `viewLifecycleOwner` ends delivery when the view is destroyed, so a
        // recreated view does not stack observers on a dead binding.
        viewModel.conditionsLiveData.observe(viewLifecycleOwner) { scoreData ->
            with(requireContext()) {
                // A fresh list is built on every emission and assigned whole. Row order follows
                // the iteration order of `data.keys`, and keys not matched below add nothing.
                adapter.items = ArrayList<ConditionItem>().apply {
                    scoreData.data.keys.forEach {
                        when (it) {
                            Conditions.CHALLENGE_TYPE -> {
                                // The stored value is a string resource id
                                scoreData.data[it]?.let { value ->
                                    add(
                                        TitleSubtitleData(
                                            getString(it.labelRes()),
                                            getString(value.toInt())
                                        )
                                    )
                                }
                            }

                            // Unlike the other branches, this row is added even when the value is
                            // null. Any value other than exactly "public", null included, shows
                            // the hidden label.
                            Conditions.VISIBILITY -> {
                                add(
                                    TitleSubtitleData(
                                        getString(it.labelRes()),
                                        if (scoreData.data[it] == "public")
                                            getString(R.string.public_visibility)
                                        else
                                            getString(R.string.hidden)
                                    )
                                )
                            }

                            // These values are shown verbatim under their label, and a null value
                            // skips the row.
                            Conditions.PERIODICITY,
                            Conditions.POINTS_PRINCIPLE -> {
                                scoreData.data[it]?.let { value ->
                                    add(
                                        TitleSubtitleData(
                                            getString(it.labelRes()),
                                            value
                                        )
                                    )
                                }
                            }

                            // The raw string is converted by `toScoreList` into the list that the
                            // points row renders.
                            Conditions.POINTS_PERCENT -> {
                                scoreData.data[it]?.let { value ->
                                    add(
                                        PointsTitleSubtitleData(
                                            getString(it.labelRes()),
                                            value.toScoreList()
                                        )
                                    )
                                }
                            }

                            // Every branch reads the value with `parseIntOrZero` before dividing,
                            // so the unit conversion happens on an integer.
                            Conditions.TARGET_VOLUME -> {
                                // Cyclic sports show kilometres (value in metres), others show hours (value in minutes)
                                scoreData.data[it]?.let { value ->
                                    add(
                                        TitleSubtitleData(
                                            getString(it.labelRes()), if (scoreData.isSportCyclic) {
                                                // Metres become kilometres with two decimals, so a
                                                // value parsing to 12345 gives 12.345 and shows
                                                // "12.35". `String.format` uses the default locale,
                                                // so the separator may be a comma.
                                                getString(
                                                    R.string.data_value_km,
                                                    String.format("%.2f", value.parseIntOrZero() / 1000f)
                                                )
                                            } else {
                                                // Integer division truncates minutes to whole hours,
                                                // so 150 gives "2" and 59 gives "0".
                                                getString(
                                                    R.string.data_value_hours,
                                                    (value.parseIntOrZero() / 60).toString()
                                                )
                                            }
                                        )
                                    )
                                }
                            }

                            else -> {

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Attaches the shared adapter and draws a vertical-list divider between rows. Each call adds
     * another decoration to the list view.
     */
    override fun setupBinding() {
        binding.listView.adapter = adapter
        binding.listView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
    }

}
