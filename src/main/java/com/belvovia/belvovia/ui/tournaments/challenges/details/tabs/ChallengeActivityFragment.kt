/*
 * Declares a challenge-details tab that inflates fragment_challenge_activity and only supplies its
 * binding and view model to BaseFragment, adding no behaviour of its own.
 */
package com.belvovia.belvovia.ui.tournaments.challenges.details.tabs

import androidx.viewbinding.ViewBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.BaseFragment
import com.belvovia.belvovia.common.viewmodel.BaseViewModel
import com.belvovia.belvovia.databinding.FragmentChallengeActivityBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.tournaments.challenges.details.ChallengeDescriptionViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChallengeActivityFragment : BaseFragment<ChallengeDescriptionViewModel, FragmentChallengeActivityBinding>(R.layout.fragment_challenge_activity) {

    override val binding by viewBinding(FragmentChallengeActivityBinding::bind)
    /**
     * Koin's sharedViewModel resolves the instance scoped to the host activity, so this tab reads
     * the same state as the other challenge tabs.
     */
    override val viewModel by sharedViewModel<ChallengeDescriptionViewModel>()


}
