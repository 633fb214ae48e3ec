/*
 * Renders a challenge's progress tab by observing a view model shared with the host screen and
 * updating views each time its live data emits. All observers are registered in initObservers
 * against viewLifecycleOwner, so updates stop once the view is destroyed. The challenge-details
 * observer branches on the kind of challenge: active ones fill the progress view, the periods
 * table and the day and distance labels, finished ones fill only the progress view and table, and
 * member ones hide both along with the motivational card. Other observers set the avatar and the
 * running-total hint, and the share button reveals an info banner.
 */
package com.belvovia.belvovia.ui.challenges.details.tabs

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentChallengeProgressBinding
import com.belvovia.belvovia.ui.challenges.details.ChallengeDescriptionViewModel
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.model.ChallengeDetailsUi
import com.belvovia.belvovia.views.progress.ProgressPeriodsData
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.show
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChallengeProgressFragment : BaseFragment(R.layout.fragment_challenge_progress) {

    /**
     * sharedViewModel scopes the view model to the host activity, so sibling tabs read the same
     * challenge state.
     */
    override val viewModel by sharedViewModel<ChallengeDescriptionViewModel>()

    override val binding by viewBinding(FragmentChallengeProgressBinding::bind)

    override fun initObservers() {
        // A null profile or null avatar leaves the current avatar untouched; return@let leaves
        // only the let block.
        viewModel.profileLiveData.observe(viewLifecycleOwner) { it?.let { binding.progressView.setAvatar(it.avatar ?: return@let) } }

        viewModel.challengeDetailsListData.observe(viewLifecycleOwner) { challenge ->
            when (challenge) {
                is ChallengeDetailsUi.ActiveChallenge -> {
                    // The motivational card is shown only while progress is exactly zero, e.g. 0f
                    // shows it and 0.2f hides it.
                    binding.motivationalCv.isGone = challenge.progress != 0f
                    // Progress is capped at 1f, so an overshoot such as 1.3f draws as full; values
                    // below zero pass through unchanged.
                    binding.progressView.progress = challenge.progress.coerceAtMost(1f)

                    // A VOLUME goal anywhere in the list makes the table include the volume
                    // periods.
                    val hasVolumeMetric = challenge.goals.any { it == ChallengeDetailsUi.Goal.VOLUME }

                    binding.periodsTableView.setData(
                        ProgressPeriodsData(
                            challenge.startDate,
                            challenge.periods,
                            challenge.periodResults,
                            challenge.periodLength,
                            hasVolumeMetric,
                            challenge.isCompleted,
                            challenge.volumePeriods
                        )
                    )

                    with(challenge) {
                        // The period rows appear only when goalParams and its period are both
                        // non-null; toInt truncates any fraction.
                        goalParams?.period?.toInt()?.let { totalDays ->
                            binding.period.show()
                            binding.periodValue.show()
                            // Picks one of three strings by count: 1 uses challenge_day_s_left, 2
                            // to 4 use challenge_day_s_left_s, and 0 or 5 and above use
                            // challenge_days_s_left, e.g. 3 gives the second and 11 the third.
                            binding.periodValue.text = when {
                                totalDays == 1 -> getString(R.string.challenge_day_s_left, totalDays.toString())
                                totalDays in 2..4 -> getString(R.string.challenge_day_s_left_s, totalDays.toString())
                                else -> getString(R.string.challenge_days_s_left, totalDays.toString())
                            }

                            // The completed-days row is shown only when the current day is
                            // non-zero; the day is truncated before formatting, e.g. 4.7 shows as
                            // 4 of totalDays.
                            if (currentPeriod.day != 0.0) {
                                binding.currentDay.show()
                                binding.currentDayValue.show()
                                binding.currentDayValue.text =
                                    getString(R.string.challenge_days_completed_s_s_s,
                                        currentPeriod.day.toInt(), totalDays)
                            }
                        }

                        goalParams?.target?.let { target ->
                            // Only a Double target yields a total; other targets leave it empty
                            val totalKm = (target as? Double)?.toInt()
                            // The distance row follows the same rule: shown only for a non-zero
                            // distance, which is truncated, e.g. 12.9 km shows as 12.
                            if (currentPeriod.distance != 0.0) {
                                binding.norm.show()
                                binding.normValue.show()
                                binding.normValue.text =
                                    getString(R.string.challenge_km_left_s_s,
                                        (currentPeriod.distance.toInt()), totalKm)
                            }
                        }
                    }
                }
                is ChallengeDetailsUi.FinishedChallenge -> {
                    // Finished challenges never show the motivational card, whatever their
                    // progress.
                    binding.motivationalCv.isGone = true
                    binding.progressView.progress = challenge.progress.coerceAtMost(1f)

                    val hasVolumeMetric = challenge.goals.any { it == ChallengeDetailsUi.Goal.VOLUME }

                    binding.periodsTableView.setData(
                        ProgressPeriodsData(
                            challenge.startDate,
                            challenge.periods,
                            challenge.periodResults,
                            challenge.periodLength,
                            hasVolumeMetric,
                            challenge.isCompleted,
                            challenge.volumePeriods
                        )
                    )
                }
                is ChallengeDetailsUi.MemberChallenge -> {
                    // Member challenges get no progress view or periods table at all.
                    binding.motivationalCv.isGone = true
                    binding.progressView.isGone = true
                    binding.periodsTableView.isGone = true
                }
            }
        }

        viewModel.conditionsLiveData.observe(viewLifecycleOwner) {
            it?.let {
                println()
            }
        }

        viewModel.volumeProgressLiveData.observe(viewLifecycleOwner) {
            // A pair fills the kilometres string with its first and second values; a null value
            // falls back to the no-details text.
            binding.tvHintTotalRunning.text =
                it?.let { getString(R.string.kilometers_s_s, it.first, it.second) } ?: getString(R.string.no_kilometers_details)
        }
    }

    override fun initViews() {
        super.initViews()

        with(binding) {
            // Tapping share only makes the info banner visible; nothing in this class hides it
            // again.
            btnShare.setSafeOnClickListener { infoBanner.isVisible = true }
        }
    }
}
