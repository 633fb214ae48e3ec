/*
 * Shows the details of one challenge, whose id comes from the fragment arguments, through a view
 * model shared with the hosting activity, and rebuilds the screen each time that view model emits
 * a challenge. initObservers fills in the title, date text, image and condition chips, and sets
 * which controls are visible, which pager tabs appear and what the state card shows, choosing
 * between member, active and finished challenges. setupBinding builds the popup menu and click
 * handlers and registers a layout listener and a bottom-sheet callback on the frame, and
 * onDestroyView removes both. Each bind turns the pager's nested scrolling off, and only the sheet
 * reaching its top or fully expanding turns it back on.
 */
package com.belvovia.belvovia.ui.challenges.details

import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupMenu
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.ActivityType
import com.belvovia.belvovia.common.utils.DateFormatUtils
import com.belvovia.belvovia.databinding.FragmentChallengeDescriptionBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.model.ChallengeDetailsUi
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.addChip
import com.belvovia.core.extensions.formatTimeLeft
import com.belvovia.core.extensions.getColorCompat
import com.belvovia.core.extensions.getDrawableCompat
import com.belvovia.core.extensions.observeNonNull
import com.belvovia.core.extensions.setTabMargins
import com.belvovia.core.extensions.show
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ui.dialog.AlertDialogBuilder
import java.util.Locale
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Also serves as the popup menu's item listener, so menu clicks arrive in onMenuItemClick.
 */
class ChallengeDescriptionFragment : BaseFragment(R.layout.fragment_challenge_description),
    PopupMenu.OnMenuItemClickListener {

    override val binding by viewBinding(FragmentChallengeDescriptionBinding::bind)
    /**
     * Koin's sharedViewModel takes the instance from the activity, so other fragments in the same
     * activity see the same state.
     */
    override val viewModel by sharedViewModel<ChallengeDescriptionViewModel>()
    /**
     * Stays null until setupBinding runs, which is why the anchor click calls show through a safe
     * call.
     */
    var actionMenu: PopupMenu? = null

    override val viewBinding: FragmentChallengeDescriptionBinding
        get() = binding

    /**
     * With no arguments nothing is requested; with arguments but no id key, getInt yields 0 and
     * that id is requested.
     */
    override fun onViewReady() {
        arguments?.let {
            val challengeId = it.getInt(KEY_CHALLENGE_ID)
            viewModel.getChallengeDetails(challengeId)
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.challengeDetailsListData.observeNonNull(viewLifecycleOwner) { challenge ->
            binding.container.show()
            binding.apply {
                // Emissions can repeat, so the old chips are cleared first; otherwise goals would
                // pile up on each update.
                conditionsContainer.removeAllViews()
                titleText.text = challenge.title
                // Equal start and end days pick the one-day text, which shows only the end date
                // plus end.days. Otherwise the two-day text formats both the start and end dates.
                val descriptionString: String = if (challenge.start.day == challenge.end.day) {
                    requireContext().getString(
                        R.string.challenge_one_day_info,
                        challenge.start.value.toString(),
                        challenge.end.value.toString(),
                        DateFormatUtils.formatDate(requireContext(), challenge.end),
                        challenge.end.days.toString()
                    )
                } else {
                    requireContext().getString(
                        R.string.challenge_two_day_info,
                        challenge.start.value.toString(),
                        DateFormatUtils.formatDate(requireContext(), challenge.start),
                        challenge.end.value.toString(),
                        DateFormatUtils.formatDate(requireContext(), challenge.end)
                    )
                }
                descriptionText.text = descriptionString
                // While the image loads, a solid background-colour drawable is shown in its place.
                Glide
                    .with(requireContext())
                    .load(challenge.imageUrl)
                    .placeholder(getDrawableCompat(requireContext(), R.color.background_misc))
                    .into(image)
                // Adds one chip per goal, then a sport chip with an accent-tinted icon; if
                // fromSportId returns null, no sport chip is added.
                for (goal in challenge.goals) {
                    addChip(
                        binding.conditionsContainer,
                        requireContext().getString(goal.textRes),
                    )
                }
                ActivityType.fromSportId(challenge.sportId)?.also { activity ->
                    addChip(
                        binding.conditionsContainer,
                        getString(activity.resultName).capitalize(Locale.getDefault()),
                        icon = getDrawableCompat(requireContext(), activity.iconRes),
                        iconTint = R.color.colorAccent
                    )
                }
                // isActive swaps the menu anchor and member label for the join button. Footer and
                // card also require the ActiveChallenge type.
                menuAnchor.visibility = if (challenge.isActive) View.VISIBLE else View.GONE
                joinButton.visibility = if (!challenge.isActive) View.VISIBLE else View.GONE
                memberText.visibility = if (challenge.isActive) View.VISIBLE else View.GONE
                footer.visibility =
                    if (challenge is ChallengeDetailsUi.ActiveChallenge && challenge.isActive) View.VISIBLE else View.GONE
                card.visibility =
                    if (challenge is ChallengeDetailsUi.ActiveChallenge && challenge.isActive) View.VISIBLE else View.GONE
                // Active challenges get three tabs. Each tab's label comes from the enum entry
                // with the matching position, and first throws if a position has no entry.
                if (challenge.isActive) {
                    pager.adapter = ChallengeTabsAdapter(
                        fragment = this@ChallengeDescriptionFragment
                    )
                    TabLayoutMediator(
                        tabs,
                        pager
                    ) { tab, position ->
                        tab.text = ActiveStateTab.entries.first { it.position == position }.name
                    }.attach()
                    tabs.setTabMargins()
                } else {
                    // Non-active challenges use the conditions adapter, and every tab it produces
                    // is labelled CONDITIONS.
                    pager.adapter = ChallengeConditionsTabAdapter(this@ChallengeDescriptionFragment)
                    TabLayoutMediator(
                        tabs,
                        pager
                    ) { tab, _ ->
                        tab.text = ActiveStateTab.CONDITIONS.name
                    }.attach()
                }
                // Reset on every bind; layoutListener or sheetCallback enables it again once the
                // sheet is at the top.
                setPagerNestedScrolling(enabled = false)
                val isMember = challenge is ChallengeDetailsUi.MemberChallenge
                val activeChallenge = challenge is ChallengeDetailsUi.ActiveChallenge
                // MemberChallenge is tested first, so the timer starts only for an ActiveChallenge
                // that is not a MemberChallenge. If no branch matches, stateCard keeps its
                // previous visibility.
                when {
                    isMember -> {
                        stateCard.visibility = View.GONE
                        showMemberState(MemberViewState.MEMBER)
                    }
                    activeChallenge -> {
                        stateCard.visibility = View.GONE
                        showMemberState(MemberViewState.MEMBER)
                        // The timer feeds countdownSecondsLiveData, which the observer below
                        // renders.
                        viewModel.startTimer()
                    }
                    challenge is ChallengeDetailsUi.FinishedChallenge -> {
                        // Progress of 1 or more counts as success. For example, 0.99 gives the red
                        // card, failure texts and SAD state.
                        val success = challenge.progress >= 1f
                        stateCard.visibility = View.VISIBLE
                        val color =
                            getColorCompat(requireContext(), if (success) R.color.background_green else R.color.background_red)
                        stateCard.setCardBackgroundColor(color)
                        stateTitle.text = requireContext().getString(
                            if (success) R.string.challenge_finished_success_title
                            else R.string.challenge_finished_failed_title
                        )
                        stateMessage.text = requireContext().getString(
                            if (success) R.string.challenge_finished_success_message
                            else R.string.challenge_finished_failed_message
                        )
                        showMemberState(
                            if (success) MemberViewState.HAPPY else MemberViewState.SAD
                        )
                    }
                }
            }
        }
        viewModel.countdownSecondsLiveData.observeNonNull(viewLifecycleOwner) { timeLeft ->
            binding.countdownText.text = requireContext().formatTimeLeft(timeLeft)
        }
        viewModel.navigateBackLiveData.observeNonNull(viewLifecycleOwner) { shouldNavigateBack ->
            if (shouldNavigateBack) {
                // Goes through the activity's back dispatcher, so registered back callbacks run,
                // not just a nav pop.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        viewModel.showCongratulationsText.observeNonNull(viewLifecycleOwner) { shouldShow ->
            if (shouldShow) {
                // The banner is only ever shown here; a false value leaves it as it is.
                binding.infoStartingCongratulations.show()
            }
        }
    }

    override fun setupBinding() {
        super.setupBinding()
        // Anchored to menuAnchor; the close item's title is wrapped in a span so it renders red.
        actionMenu = PopupMenu(activity, binding.menuAnchor).apply {
            setOnMenuItemClickListener(this@ChallengeDescriptionFragment)
            inflate(R.menu.challenge_menu)
            val exitMenuItem = menu.findItem(R.id.action_close)
            val spanString = SpannableString(exitMenuItem.title)
            // The span covers indices 0 to the full length, so the whole title is coloured.
            spanString.setSpan(
                ForegroundColorSpan(Color.RED), 0, spanString.length, 0
            )
            exitMenuItem.setTitle(spanString)
        }
        binding.apply {
            closeButton.setSafeOnClickListener {
                findNavController().navigateUp()
            }
            menuAnchor.setSafeOnClickListener {
                actionMenu?.show()
            }
            joinButton.setSafeOnClickListener {
                // Throws if arguments are null; otherwise getInt gives the id, or 0 when the key
                // is absent.
                viewModel.joinChallenge(requireNotNull(arguments?.getInt(KEY_CHALLENGE_ID)))
            }
            // Both listeners hold references to this fragment and are removed in onDestroyView.
            frame.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            BottomSheetBehavior.from(binding.frame).addBottomSheetCallback(sheetCallback)
        }
    }

    /**
     * They are removed before super so the binding is still reachable.
     */
    override fun onDestroyView() {
        binding.frame.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        BottomSheetBehavior.from(binding.frame).removeBottomSheetCallback(sheetCallback)
        super.onDestroyView()
    }

    /**
     * Confirming sits on the negative button and cancel on the positive one. Returning true marks
     * the close item as handled, and any other item is reported as not handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_close) {
            AlertDialogBuilder(requireContext())
                .setMessage(getString(R.string.sign_in_warning))
                .setNegativeButton(R.string.action_confirm, LeaveChallengeClickListener(this))
                .setPositiveButton(R.string.action_cancel) { dialog, _ -> dialog.dismiss() }
                .show()
            return true
        }
        return false
    }

    /**
     * Sets the left drawable, background, text colour and text of the member label from the given
     * state's resource ids.
     */
    fun showMemberState(state: MemberViewState) {
        binding.memberText.apply {
            setCompoundDrawablesWithIntrinsicBounds(state.drawable, 0, 0, 0)
            setBackgroundResource(state.background)
            setTextColor(getColorCompat(context, state.textColor))
            text = context.getString(state.text)
        }
    }

    // The pager's first RecyclerView child handles the nested scrolling
    fun setPagerNestedScrolling(enabled: Boolean) {
        (binding.pager.children.firstOrNull { it is RecyclerView } as RecyclerView?)?.isNestedScrollingEnabled = enabled
    }

    /**
     * Runs on every layout pass and enables scrolling once the frame's top reaches the container's
     * top plus its top padding. For example, with container top 0 and padding 24, a frame top of
     * 24 qualifies.
     */
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (binding.frame.top <= binding.container.top + binding.container.paddingTop) {
            setPagerNestedScrolling(enabled = true)
        }
    }

    val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Any state other than expanded, including dragging and settling, turns nested
            // scrolling off again.
            if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                setPagerNestedScrolling(enabled = false)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // An offset of 1.0 means the sheet is fully expanded, so scrolling can pass to the
            // pager.
            if (slideOffset >= 1.0f) {
                setPagerNestedScrolling(enabled = true)
            }
        }
    }

    /**
     * Each entry holds resource ids: a left drawable, a background drawable, a colour and a
     * string.
     */
    enum class MemberViewState(
        val drawable: Int,
        val background: Int,
        val textColor: Int,
        val text: Int
    ) {
        MEMBER(
            R.drawable.ic_check_12,
            R.drawable.background_success_status,
            R.color.font_green,
            R.string.challenge_member
        ),
        SAD(
            R.drawable.ic_sad_16,
            R.drawable.background_error_status,
            R.color.font_red,
            R.string.challenge_finished_failed_status
        ),
        HAPPY(
            R.drawable.ic_happy_16,
            R.drawable.background_error_status,
            R.color.font_red,
            R.string.challenge_finished_success_status
        )
    }

    /**
     * The position must equal the pager index, because the tab mediator looks up entries by it;
     * the entry name becomes the tab label as written.
     */
    enum class ActiveStateTab(val position: Int) {
        PROGRESS(0),
        ACTIVITY(1),
        CONDITIONS(2)
    }

    companion object {
        /**
         * Argument key for the challenge id, read both on view setup and by the join button.
         */
        const val KEY_CHALLENGE_ID = "challenge-id"
    }
}
