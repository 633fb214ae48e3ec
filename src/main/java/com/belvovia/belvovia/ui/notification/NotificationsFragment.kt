/*
 * Shows a list of notifications and lets the user open the training screen from one of them. In
 * setupView, the fragment asks the view model for notification types from the database. Once those
 * types arrive, its observers either fetch one notification remotely, when an "id" argument was
 * passed, or load the stored list. A remotely fetched notification is given the description of the
 * type with the same action and saved to the database. Separately, the list observer fills the
 * adapter or shows the empty-state labels, and both the close button and back press go to the main
 * fragment.
 */
package com.belvovia.belvovia.ui.notification

import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.BaseFragment
import com.belvovia.belvovia.data.network.model.response.EntityResponse
import com.belvovia.belvovia.domain.model.Notification
import com.belvovia.belvovia.domain.model.NotificationTypeDescription
import com.belvovia.belvovia.domain.model.Track
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.notification.adapter.NotificationAdapter
import com.belvovia.belvovia.ui.util.extensions.hide
import com.belvovia.belvovia.ui.util.extensions.show
import com.belvovia.belvovia.databinding.FragmentNotificationsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsFragment : BaseFragment<NotificationsViewModel, FragmentNotificationsBinding>(
    R.layout.fragment_notifications,
) {
    companion object {
        /**
         * Takes the fragment explicitly because a companion member has no instance, and it always
         * shows or hides the title and subtitle together.
         */
        private fun updateEmptyState(
            fragment: NotificationsFragment,
            isEmpty: Boolean,
        ) {
            val binding = fragment.binding
            if (isEmpty) {
                binding.noNotificationsTitle.show()
                binding.noNotificationsSubTitle.show()
            } else {
                binding.noNotificationsTitle.hide()
                binding.noNotificationsSubTitle.hide()
            }
        }
    }

    override val viewModel: NotificationsViewModel by viewModel()

    override val binding: FragmentNotificationsBinding by viewBinding(FragmentNotificationsBinding::bind)
    private var entityId: String? = null
    /**
     * Kept as fragment-owned copies that each observer clears and refills, so a repeated emission
     * replaces the contents rather than appending to them.
     */
    private val notifications: MutableList<Notification> = mutableListOf()
    private val notificationTypes: MutableList<NotificationTypeDescription> = mutableListOf()
    /**
     * Maps a clicked item and its type string to a navigation target, and only "tracker_data"
     * leads anywhere.
     */
    private val onItemClick: (EntityResponse, String) -> Unit = { it, type ->
        val bundle = Bundle()
        // Destination id and its arguments; -1 means there is nowhere to go
        val destination = if (type == "tracker_data") {
            // Null fields fall back to -1 for id, sport and distance, and to 0 for heart rate and
            // moving time, so the Track can always be built.
            val track = Track(
                id = it.id ?: -1,
                sportId = it.sportId ?: -1,
                distance = it.distance ?: -1.0f,
                averageHeartRate = it.averageHeartRate?.toInt() ?: 0,
                movingTime = it.movingTime ?: 0,
            )
            bundle.putParcelable("track", track)
            Pair(R.id.fragment_my_training, bundle)
        } else {
            Pair(-1, Bundle())
        }
        if (destination.first != -1) {
            findNavController().navigate(destination.first, destination.second, null)
        }
    }

    /**
     * Lazy, so the adapter is created on first use in setupView, once onItemClick has been
     * initialized.
     */
    private val adapter: NotificationAdapter by lazy {
        NotificationAdapter(
            onItemClick,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // When present, this id later switches loading from the local database to a remote
            // fetch.
            entityId = it.getString("id")
        }
    }

    override fun setupView(savedInstanceState: Bundle?) {
        super.observeViewModel()
        viewModel.getNotificationTypeListFromDB()

        binding.imgClose.setSafeOnClickListener {
            findNavController().navigate(R.id.mainFragment, null, null)
        }

        // The callback is bound to the view lifecycle so it is removed with the view, and it
        // replaces the default back behaviour with navigation to the main fragment.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
        ) {
            findNavController().navigate(R.id.mainFragment, null, null)
        }

        binding.recyclerView.adapter = adapter
    }

    override fun observeViewModel() {
        // Notifications are requested only after the types arrive, because descriptions are looked
        // up from them.
        viewModel.notificationTypesSource.observe(viewLifecycleOwner) {
            it?.let {
                notificationTypes.clear()
                notificationTypes.addAll(it)

                // Copied into a local val so the null check can smart-cast the mutable property.
                val entityId = entityId
                if (!entityId.isNullOrEmpty()) {
                    viewModel.getNotificationRemote(entityId)
                } else {
                    viewModel.loadNotificationsFromDb()
                }
            }
        }

        viewModel.notificationSource.observe(viewLifecycleOwner) {
            if (it != null) {
                updateEmptyState(this, false)

                // Set description
                val type = notificationTypes.firstOrNull { type ->
                    type.action == it.action
                }
                it.description = type?.description

                viewModel.saveNotificationInDB(it)
            } else {
                // A null notification from the remote fetch is treated as nothing to show.
                updateEmptyState(this, true)
            }
        }

        viewModel.notificationsSource.observe(viewLifecycleOwner) {
            it?.let {
                notifications.clear()
                notifications.addAll(it)

                // An empty list does not call setItems, so the adapter keeps whatever it held
                // before and only the empty labels are shown.
                if (notifications.isNotEmpty()) {
                    adapter.setItems(notifications)
                } else {
                    updateEmptyState(this, true)
                }
            }
        }
    }
}
