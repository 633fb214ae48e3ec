/*
 * Shows a challenge's details screen: the challenge id comes from the fragment arguments, the
 * shared view model is asked for details, and each non-null emission of challengeDetailsListData
 * redraws the screen. The redraw rebuilds the tags, date-range text and image, then picks the
 * pager adapter and tab setup from the challenge's subtype: an inactive challenge gets condition
 * tabs and a participate button, any other gets the other adapter with the tab strip hidden. An
 * active challenge starts a timer in the view model, and its seconds come back through
 * countdownSecondsLiveData into the countdown text. A global layout listener is added to bodyCard
 * in initViews and removed again in onDestroyView.
 */
package com.belvovia.belvovia.ui.tournaments.challenges.details

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.ActivityType
import com.belvovia.belvovia.common.fragment.BaseFragment
import com.belvovia.belvovia.databinding.FragmentChallengeDescriptionBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.model.ChallengeDetailsUi
import com.belvovia.belvovia.ui.util.extensions.addTag
import com.belvovia.belvovia.ui.util.extensions.formatCountdown
import com.belvovia.belvovia.ui.util.extensions.formatDate
import com.belvovia.belvovia.ui.util.extensions.getColor
import com.belvovia.core.extensions.hide
import com.belvovia.belvovia.ui.util.extensions.resolveColor
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.belvovia.belvovia.ui.challenges.details.ChallengeConditionsTabAdapter
import com.belvovia.belvovia.ui.challenges.details.ChallengeTabsAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/*
    This is a description of the challenge that shows to the users.
 */
class ChallengeDescriptionFragment :
    BaseFragment<ChallengeDescriptionViewModel, FragmentChallengeDescriptionBinding>(R.layout.fragment_challenge_description) {
    override val binding by viewBinding(FragmentChallengeDescriptionBinding::bind)
    /**
     * Koin's sharedViewModel scopes this view model to the host activity, so its state can be
     * shared with other fragments in that activity.
     */
    override val viewModel by sharedViewModel<ChallengeDescriptionViewModel>()
    /**
     * One listener instance is made per fragment and keeps a reference to it; adding and removing
     * this same object is what lets the removal match the earlier registration.
     */
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = ChallengeDescriptionLayoutListener(this)

    /**
     * Maps each tab to its page index in the pager, from 0 to 2.
     */
    enum class ActiveStateTab (val position: Int){
        PROGRESS(0),
        ACTIVITY(1),
        CONDITIONS(2);
    }

    override fun initViews() {
        super.initViews()
        with(binding) {
            backBtn.setSafeOnClickListener { findNavController().popBackStack() }
            participateBtn.setSafeOnClickListener {
                // Bundle.getInt returns 0 for a missing key, so this is null only when the
                // fragment has no arguments at all. requireNotNull then throws
                // IllegalArgumentException.
                val id = arguments?.getInt(CHALLENGE_ID)
                requireNotNull(id)
                // Joining goes through the view model; nothing on this screen changes here until
                // its LiveData emits.
                viewModel.joinChallenge(id)
            }
            // Runs on every view creation, so each new view gets the listener once.
            bodyCard.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        // With no arguments at all, no details are requested and the screen stays empty.
        this.arguments?.let {
            val challengeId = it.getInt(CHALLENGE_ID)
            viewModel.getChallengeDetails(challengeId)
        }
    }

    override fun initObservers() {
        super.initObservers()

        viewModel.challengeDetailsListData.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            with(binding) {
                // Tags are cleared first so that a second emission does not add the goal and icon
                // tags twice.
                tagsLl.removeAllViews()
                titleTv.text = it.title
                // Same month: the month name and year are shown only once
                val timeText =
                    if (it.startAt.monthOfYear == it.endAt.monthOfYear && it.startAt.year == it.endAt.year) {
                        getString(
                            R.string.from_x_to_x_y_y,
                            it.startAt.dayOfMonth.toString(),
                            it.endAt.dayOfMonth.toString(),
                            formatDate(requireContext(), it.endAt),
                            it.endAt.year.toString()
                        )
                    } else {
                        // Long form, e.g. start day 28 in one month and end day 3 in the next:
                        // each day is paired with its own formatted month.
                        getString(
                            R.string.from_x_x_to_x_y,
                            it.startAt.dayOfMonth.toString(),
                            formatDate(requireContext(), it.startAt),
                            it.endAt.dayOfMonth.toString(),
                            formatDate(requireContext(), it.endAt)
                        )
                    }
                relativeTimeTv.text = timeText
                // The pattern gives a two-digit day, a short month name and a four-digit year.
                endDate.text = it.endAt.toString("dd MMM yyyy")
                Glide.with(requireContext())
                    .load(it.photoUrl)
                    .placeholder(requireContext().resolveColor(R.color.custom_grey))
                    .into(binding.mainIv)

                // Each goal's titleRes is resolved to text and added as one tag, in list order.
                it.goals.forEach { goal ->
                    val text = getString(goal.titleRes)
                    tagsLl.addTag(title = text)
                }

                // When fromSportId finds no type, no icon tag is added; otherwise the tag has an
                // empty title and only the icon.
                ActivityType.fromSportId(it.activityTypeId)?.iconRes?.let { icon ->
                    tagsLl.addTag("", requireContext().resolveColor(icon), R.color.icon_color)
                }

                // Participate shows only for inactive challenges, the status card only for the
                // rest, and the countdown only for active ones.
                participateBtn.isVisible = it is ChallengeDetailsUi.InactiveChallengeUi
                statusView.isVisible = !(it is ChallengeDetailsUi.InactiveChallengeUi)
                countdownLl.isVisible = it is ChallengeDetailsUi.ActiveChallengeUi
                val currentPages = pages
                if (it is ChallengeDetailsUi.InactiveChallengeUi) {
                    currentPages.adapter = ChallengeConditionsTabAdapter(this@ChallengeDescriptionFragment)
                    // The mediator links the tab strip to the pager, with tab setup taken from the
                    // config's callback.
                    TabLayoutMediator(
                        tabs,
                        currentPages,
                        ChallengeTabsConfig.getPagerAttachCallback()
                    ).attach()
                } else {
                    currentPages.adapter = ChallengeTabsAdapter(this@ChallengeDescriptionFragment)
                    TabLayoutMediator(
                        tabs,
                        currentPages,
                        ActiveChallengeTabsConfig.getPagerAttachCallback()
                    ).attach()
                    // The tabs stay attached to the pager but the strip is hidden for non-inactive
                    // challenges.
                    tabs.hide()
                }

                if (it !is ChallengeDetailsUi.InactiveChallengeUi) {
                    // Any non-inactive subtype other than active or completed gets no further
                    // change here.
                    if (it is ChallengeDetailsUi.ActiveChallengeUi) {
                        viewModel.startTimer(it)
                    } else if (it is ChallengeDetailsUi.CompletedChallengeUi) {
                        statusIv.visibility = View.GONE
                        statusTv.text = getString(R.string.finished)
                        statusTv.setTextColor(
                            getColor(
                                requireContext(),
                                R.color.white
                            )
                        )
                        statusView.setCardBackgroundColor(
                            getColor(
                                requireContext(),
                                R.color.black
                            )
                        )
                    }
                }
            }
        }

        viewModel.countdownSecondsLiveData.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            with(binding) {
                // Each emitted seconds value replaces the whole countdown text.
                countdownTv.text = formatCountdown(requireContext(), it)
            }
        }
    }

    override fun onDestroyView() {
        // The view has left the window by now, so the listener is removed from the window's
        // observer. initViews adds a listener on every view creation, so without this they would
        // pile up.
        requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroyView()
    }

    companion object {
        /**
         * Key under which the challenge id is read, both when loading details and when joining.
         */
        const val CHALLENGE_ID = "challenge-id"
    }
}
