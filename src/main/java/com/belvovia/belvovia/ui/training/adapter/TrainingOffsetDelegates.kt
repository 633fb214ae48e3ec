package com.belvovia.belvovia.ui.training.adapter

import app.offset.OffsetItem
import app.ui.binding.TextBinding
import com.belvovia.belvovia.common.constants.StandingStatus
import com.belvovia.belvovia.data.network.model.response.LogRecord
import com.belvovia.belvovia.databinding.ItemTrainingLogBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.core.extensions.formatKilometers
import model.UploadedFilesSteps

/** The offset rows of a training, one per event it counts in; [onActionCallback] gets the event id of a row's details button. */
fun createOffsetsDelegate(onActionCallback: (Int) -> Unit, isCurrentUserTrack: Boolean) =
    offsetAdapterDelegate(showReason = isCurrentUserTrack, onItemClick = onActionCallback)

/** The help desk row closing the offsets list. */
val supportTextDelegate = adapterDelegateViewBinding<UploadedFilesSteps, Any, TextBinding>(
    viewBinding = { inflater, root -> SupportTextViewCreator(inflater, root) },
    on = { item, items, position -> SupportTextIsItemPredicate(item, items, position) },
    layoutInflater = { parent -> SupportTextInflaterFactory(parent) },
    block = { SupportTextBinderFactory(this) }
)

/** The rows of a training's standing log in an event: date, status and message. */
fun createTrainingLogMessageDelegate(onTrackClick: (Int) -> Unit) =
    adapterDelegateViewBinding<LogRecord, Any, ItemTrainingLogBinding>({ inflater, root -> ItemTrainingLogBinding.inflate(inflater, root, false) }) {
        bind {
            binding.logDateTv.text = item.date.orEmpty()
            binding.logStatusTv.text = item.status.orEmpty()
            binding.logMessageTv.text = item.message.orEmpty()
        }
    }

// The offset row reads the event's standing under these names.
internal val OffsetItem.title get() = name
internal val OffsetItem.id get() = status
internal val OffsetItem.reason get() = statusMessage
internal val OffsetItem.position get() = eventId
internal var OffsetItem.expanded: Boolean
    get() = isExpanded
    set(value) { isExpanded = value }

/** The standing status named [status], if any. */
fun StandingStatus.Companion.from(status: String?) = StandingStatus.entries.firstOrNull { it.status == status }

/** A distance in metres as kilometres ("1.5"). */
fun formatDistanceKm(distance: Float): String = distance.formatKilometers()
