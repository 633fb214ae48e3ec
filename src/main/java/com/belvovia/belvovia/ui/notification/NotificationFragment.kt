/*
 * Hosts a Compose notification list in a fragment and turns a tapped notification into a
 * navigation call. onCreateView builds a ComposeView for NotificationScreen and passes it three
 * things: the Koin-provided view model, a close action that pops the back stack, and a click
 * callback into startNotification. startNotification picks a destination from the notification's
 * actionId. It fills the argument bundle from the notification's user, entity or order, or from
 * the view model's local user id. onViewCreated watches the view model's error LiveData, shows
 * each non-null message as a long toast and then clears it.
 */
package com.belvovia.belvovia.ui.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.NotificationActionType
import com.belvovia.belvovia.domain.model.Notification
import com.belvovia.core.extensions.intOrZero
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the user's notifications and opens the screen a tapped notification refers to.
 */
class NotificationFragment : Fragment() {

    /**
     * Koin resolves this lazily on first access, so the Compose screen and the error observer
     * share one instance.
     */
    private val viewModel by viewModel<NotificationsViewModel>()

    private fun startNotification(notification: Notification) {
        val id = notification.actionId

        // An actionId that matches none of the branches does nothing, because this when has no
        // else branch.
        when (id) {
            NotificationActionType.FRIEND_REQUEST_ACCEPTED.actionId,
            NotificationActionType.FRIEND_DELETED.actionId -> navigateToItem(notification.user?.id.intOrZero())
            NotificationActionType.NEW_COMMENT.actionId,
            NotificationActionType.NEW_LIKE.actionId,
            NotificationActionType.NEW_COMPLAIN.actionId -> {
                val bundle = Bundle()
                // For comments, likes and complaints, the entity id travels under the
                // "track_id_key" argument. A missing entity is passed on as whatever intOrZero
                // gives for null.
                bundle.putInt("track_id_key", notification.entityResponse?.id.intOrZero())
                findNavController().navigate(
                    R.id.action_nav_notification_to_nav_activity,
                    bundle
                )
            }
            // Bonus and award notifications open the local user's profile, not the profile of the
            // notification's user.
            NotificationActionType.GOT_BONUSES.actionId, NotificationActionType.GOT_AWARD.actionId -> navigateToItem(
                viewModel.localUserId.intOrZero()
            )
            NotificationActionType.TOURNAMENT_REGISTRATION.actionId,
            NotificationActionType.TOURNAMENT_FINISHED.actionId,
            NotificationActionType.TOURNAMENT_REGISTRATION_ACCEPTED.actionId -> navigateToTournament(
                notification
            )
            NotificationActionType.NICE_BUY.actionId -> {
                // A NICE_BUY notification without an order leaves the method without navigating.
                val orderResponse = notification.orderResponse ?: return
                findNavController().navigate(
                    R.id.action_nav_notification_to_orderDetailsFragment,
                    bundleOf("order_details_key" to orderResponse)
                )
            }
            // Articles have no screen to open.
            NotificationActionType.NEW_ARTICLE.actionId -> {}
            NotificationActionType.IMPORTED_ACTIVITIES.actionId -> findNavController().navigate(
                R.id.action_nav_notifications_to_nav_activities
            )
        }
    }

    /**
     * Opens the profile screen for the given user id, passed under the "id" key. Two branches of
     * startNotification use this.
     */
    private fun navigateToItem(otherUserId: Int) {
        findNavController().navigate(
            R.id.action_nav_notifications_to_otherUserProfileFragment,
            bundleOf("id" to otherUserId)
        )
    }

    private fun navigateToTournament(notification: Notification) {
        val bundle = Bundle()
        bundle.putInt("tournament_id", notification.entityResponse?.id.intOrZero())
        findNavController().navigate(R.id.tournamentFragment, bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so the
            // Compose content does not outlive the view while the fragment waits on the back
            // stack.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The close button arrives as onRetry and pops this fragment off the back stack.
                // Every list tap is routed to startNotification.
                NotificationScreen(viewModel = viewModel, onRetry = {findNavController().popBackStack()}) { item ->
                    startNotification(item)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.errorMessageLiveData.observe(viewLifecycleOwner) {
            it?.let { message ->
                Toast.makeText(requireContext(), getString(R.string.error, message), Toast.LENGTH_LONG)
                    .show()
                // Clearing the value after the toast keeps a re-attached observer from showing the
                // same message again. The null that follows is skipped by the let.
                viewModel.errorMessageLiveData.postValue(null)
            }
        }
    }
}
