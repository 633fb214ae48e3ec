/*
 * Shows an active challenge's progress by observing challenge details from a view model shared
 * with the parent through Koin's sharedViewModel. Each time the data changes, an ActiveChallengeUi
 * has its progress, per-period progress, period length and score copied into the views.
 */
package com.belvovia.belvovia.ui.tournaments.challenges.details.tabs

import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.BaseFragment
import com.belvovia.belvovia.common.viewmodel.BaseViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.tournaments.challenges.details.ChallengeDescriptionViewModel
import com.belvovia.belvovia.ui.tournaments.model.ChallengeDetailsUi
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.belvovia.belvovia.databinding.FragmentChallengeProgressBinding

class ChallengeProgressFragment :
    BaseFragment<ChallengeDescriptionViewModel, FragmentChallengeProgressBinding>(R.layout.fragment_challenge_progress) {

    override val viewModel: ChallengeDescriptionViewModel by sharedViewModel()


    override val binding by viewBinding(FragmentChallengeProgressBinding::bind)


    override fun initObservers() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is not touched afterwards; any other ChallengeDetailsUi variant leaves the views
        // as they were.
        viewModel.getChallengeDetailsListData().observe(viewLifecycleOwner) { items ->
            if (items is ChallengeDetailsUi.ActiveChallengeUi) {
                binding.progressView.progress = items.progress
                binding.periods.setData(items.periodsProgress)
                binding.periods.setPeriodLength(items.periodsLength)
                // Shown with a leading plus sign, so a score of 15 reads "+15".
                binding.bonusScore.text = "+${items.score}"
            }
        }
    }
}
