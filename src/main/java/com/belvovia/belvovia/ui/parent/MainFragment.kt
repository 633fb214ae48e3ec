/*
 * Builds the main screen: a nested navigation host driven by a bottom bar, a profile header, a
 * notification footer and a blurred bar behind the bottom navigation. The fragment-scoped
 * MainFragmentViewModel loads the profile, the unread count and tournament details, and the
 * observers copy them into views and into the shared TournamentRegisterVM before opening the
 * registration sheet. Navigation requests posted to MainFragmentSharedViewModel are sent to the
 * inner controller when the destination is in navDestinationIds, or otherwise to the controller
 * that hosts this fragment. The tracker service is bound in onStart and unbound in onStop, and
 * onResume uses up the activity's intent extras before checking for a pending deep link.
 */
package com.belvovia.belvovia.ui.parent

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentMainBinding
import com.belvovia.belvovia.services.TrackerLocationEvents
import com.belvovia.belvovia.services.TrackerLocationService
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.deeplink.DeepLinkHandler as DeepLinkRouter
import com.belvovia.belvovia.ui.deeplink.DeeplinkHandlingFragment
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.TournamentRegistrationBottomSheetFragment
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import com.belvovia.core.extensions.viewBinding
import com.bumptech.glide.Glide
import eightbitlab.com.blurview.RenderScriptBlur
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainFragment : DeeplinkHandlingFragment(R.layout.fragment_main) {

    override val viewModel: MainFragmentViewModel by viewModel()
    /**
     * Obtained with Koin's sharedViewModel, so it is scoped to the activity rather than to this
     * fragment, and other fragments in the same activity share its navigation and bottom-bar
     * state.
     */
    val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()

    /**
     * Also activity-scoped, so the access code, sport category and tournament details written into
     * it below stay readable by other users of the same shared instance.
     */
    private val tournamentRegisterViewModel: TournamentRegisterVM by sharedViewModel()

    override val binding: FragmentMainBinding by viewBinding(FragmentMainBinding::bind)

    override fun setupBinding() {
        super.setupBinding()
        binding.includeHeader.iconIv.setImageResource(R.drawable.pfu)
        binding.includeFooter.iconIv.setImageResource(R.drawable.notify_bell)
    }

    override fun onViewReady() {
        viewModel.getProfile()
        viewModel.getUnreadNotificationsCount()

        // The bottom navigation is wired only if the nested NavHostFragment is found; otherwise
        // the bar stays unbound.
        val navController = getNavController()
        if (navController != null) {
            binding.navView.setupWithNavController(navController)
        }

        // The window's own background is reused so that the blurred frames start from the same
        // backdrop as the rest of the screen.
        val windowBackground = requireActivity().window.decorView.background

        binding.blurView.outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.blurView.clipToOutline = true
        // Blurs the content behind the bottom bar; frames are cleared with the window background
        binding.blurView.setupWith(binding.root, RenderScriptBlur(requireContext()))
            .setFrameClearDrawable(windowBackground)
            .setBlurRadius(5f)
        // An oval outline together with clipToOutline trims the card to an ellipse, which becomes
        // a circle when width equals height.
        binding.cardView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        binding.cardView.clipToOutline = true

        binding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this))

        binding.trackerBtn.setSafeOnClickListener {
            getNavController()?.navigate(R.id.trackerFragment, null, null)
        }
        binding.includeFooter.root.setSafeOnClickListener {
            sharedViewModel.navigate(R.id.notifications, null)
        }
        binding.includeHeader.root.setSafeOnClickListener {
            sharedViewModel.navigate(R.id.athleteProfile, null)
        }
        binding.includeToolbar.root.setSafeOnClickListener {
            getNavController()?.navigate(R.id.profileFragment, null, null)
        }
        binding.fabCard.setSafeOnClickListener {
            // The tracker destination receives the local user id under the "id" key.
            getNavController()?.navigate(R.id.tracker, bundleOf("id" to viewModel.localUserId))
        }
    }

    override fun initObservers() {
        super.initObservers()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below it, so location events arrive only while the screen is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                TrackerLocationEvents.locationEventsReadOnly.collect(MainFragmentUnreadCollector(this@MainFragment))
            }
        }

        // Destinations in navDestinationIds live in the nested graph; any other id goes to the
        // outer controller found from this fragment. A null payload is ignored.
        sharedViewModel.navigate.observe(viewLifecycleOwner) { navigationData ->
            navigationData?.let { (actionId, args) ->
                if (actionId in navDestinationIds) {
                    getNavController()?.navigate(actionId, args)
                } else {
                    findNavController().navigate(actionId, args)
                }
            }
        }

        sharedViewModel.scrollToTopLiveData.observe(viewLifecycleOwner) { scroll ->
            if (scroll == true) {
                // Expands the app bar at once, with no animation, whenever a scroll-to-top is
                // posted as true.
                binding.appBar.setExpanded(true, false)
            }
        }

        sharedViewModel.appBarOffset.observe(viewLifecycleOwner) { offset ->
            offset?.let {
                // Only an offset of exactly 0 expands the bar. For example, an offset of -120
                // calls setExpanded(false), which collapses it.
                binding.appBar.setExpanded(offset == 0, false)
            }
        }

        sharedViewModel.showBottomNav.observe(viewLifecycleOwner) { state ->
            state?.let {
                // The bottom bar, the tracker button and the blur layer are always shown or hidden
                // together; a null state leaves them unchanged.
                binding.bottomBar.visibility = if (it) View.VISIBLE else View.GONE
                binding.trackerBtn.visibility = if (it) View.VISIBLE else View.GONE
                binding.blurView.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        sharedViewModel.updateNavigation.observe(viewLifecycleOwner) { update ->
            if (update == true) {
                // The menu is cleared before it is inflated again, so repeated updates do not add
                // the items twice, and the four titles are then set from string resources.
                binding.navView.menu.clear()
                binding.navView.inflateMenu(R.menu.bottom_nav_menu)
                binding.navView.menu.findItem(R.id.sportActivitiesFragment).title = getString(R.string.bottom_nav_sport)
                binding.navView.menu.findItem(R.id.bottom_navigation_my_activities).title = getString(R.string.bottom_nav_activities)
                binding.navView.menu.findItem(R.id.tournament_browse).title = getString(R.string.bottom_nav_tournaments)
                binding.navView.menu.findItem(R.id.contests_summary).title = getString(R.string.bottom_nav_summary)
            }
        }

        viewModel.apply {
            profileLiveData.observe(viewLifecycleOwner) {
                if (it != null) {
                    // A missing sport category is stored as an empty string, so the register view
                    // model never receives null.
                    tournamentRegisterViewModel.sportCategory = it.sportCategory ?: ""
                    Glide.with(requireContext())
                        .load(it.avatar).into(binding.avatar)
                    binding.titleText.text = it.name
                    sharedViewModel.profileAvatarLiveData.value = it.avatar
                }
            }

            tournamentDetails.observe(viewLifecycleOwner) {
                if (it != null) {
                    // Only status 1 or 2 opens the registration sheet; any other status shows the
                    // "access soon" toast instead.
                    if (it.status == 1 || it.status == 2) {
                        tournamentRegisterViewModel.savedAccessCode = tournamentQuery
                        tournamentRegisterViewModel.tournamentDetails = it

                        // The sheet is attached to the child fragment manager under the tag
                        // "deeplink".
                        TournamentRegistrationBottomSheetFragment
                            .newInstance(viewModel.hasTournaments)
                            .show(childFragmentManager, "deeplink")
                    } else {
                        Toast.makeText(context, getString(R.string.error_trying_access_soon), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            openEnterCodeLiveData.observe(viewLifecycleOwner) {
                if (it != null && it) {
                    // The sheet opens here without tournament details, carrying only the saved
                    // access code.
                    tournamentRegisterViewModel.savedAccessCode = tournamentQuery
                    TournamentRegistrationBottomSheetFragment
                        .newInstance(viewModel.hasTournaments)
                        .show(childFragmentManager, "deeplink")
                }
            }
            unreadNotificationsLiveData.observe(viewLifecycleOwner) {
                // The badge is shown only for counts above zero: 0 hides it, while 3 shows it with
                // the text "3".
                binding.includeFooter.notificationCountTv.isVisible = it!! > 0
                binding.includeFooter.notificationCountTv.text = it.toString()
            }
        }
    }

    fun loadTournaments(query: String?){
        viewModel.getTournaments(query)
    }

    /**
     * Looks up the nested host by its container id in the child fragment manager and returns null
     * if that fragment is missing or is not a NavHostFragment.
     */
    fun getNavController(): NavController? {
        return (childFragmentManager.findFragmentById(R.id.frag_nav_host_fragment) as? NavHostFragment)?.navController
    }

    override fun onResume() {
        super.onResume()
        // The extras are checked in order: if both "tournament" and "activities" are true, the
        // activities navigation runs second and is the one left on screen.
        @Suppress("DEPRECATION")
        val tournament = requireActivity().intent.getBooleanExtra("tournament", false)

        if (tournament) {
            getNavController()?.navigate(R.id.tournament_browse, null, null)
        }
        @Suppress("DEPRECATION")
        val activities = requireActivity().intent.getBooleanExtra("activities", false)
        if (activities) {
            getNavController()?.navigate(R.id.bottom_navigation_my_activities, null, null)
        }
        // Replacing the intent clears the extras, so the same navigation is not repeated on the
        // next resume.
        requireActivity().intent = Intent()
        // A matching pending deep link is handled here only when deeplinkReady is false, and the
        // flag is reset to false in both cases.
        if (DeepLinkRouter.matchesPendingDeeplink(this)) {
            if (!DeepLinkRouter.deeplinkReady) {
                DeepLinkRouter.handlePendingDeeplink(this, false)
            }
            DeepLinkRouter.deeplinkReady = false
        }

    }

    override fun onStart() {
        super.onStart()

        // BIND_AUTO_CREATE creates TrackerLocationService if it is not already running; the same
        // trackingDelegate connection must be passed to the unbind call in onStop.
        val intent = Intent(requireContext(), TrackerLocationService::class.java)
        requireContext().bindService(
            intent,
            sharedViewModel.trackingDelegate,
            Context.BIND_AUTO_CREATE
        )
    }

    override fun onStop() {
        super.onStop()

        requireContext().unbindService(sharedViewModel.trackingDelegate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On view creation, a matching pending deep link goes through the base class's
        // handleDeeplink rather than the onResume path.
        if (DeepLinkRouter.matchesPendingDeeplink(this)) {
            handleDeeplink()
        }
    }

    companion object {
        /**
         * Destination ids that belong to the nested navigation graph; navigation requests for
         * these ids use getNavController().
         */
        val navDestinationIds =
            listOf(R.id.bottom_navigation_my_activities, R.id.tournament_browse, R.id.sportActivitiesFragment, R.id.contests_summary, R.id.listRatingsFragment, R.id.contestsFragment, R.id.notificationsFragment, R.id.newsFragment, R.id.news)
    }
}
