/*
 * Binds a feed row for a recorded track: the author header, a carousel of the map image and media
 * files, stat tiles, the relative start time, comments, share, an options menu and likes.
 * trackAdapterDelegate builds the delegate, and its bind block runs for every bound item. Each
 * time it rebuilds the carousel items and a fresh carousel adapter, then reassigns every click
 * listener to the supplied callbacks. bindLikes serves both the first bind and the like button. It
 * derives the shown count from the server flag and a local toggle stored on the item, so the like
 * click must flip likedLocal before calling it.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import com.belvovia.belvovia.common.utils.formatRelativeDate
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.ActivityType
import com.belvovia.belvovia.data.mapper.TrackMapper
import com.belvovia.belvovia.data.network.model.response.FileResponse
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.ui.common.MarginDecoration
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.getColorCompat as contextColor
import com.belvovia.core.extensions.getDrawableCompat as contextDrawable
import com.belvovia.core.extensions.formatKilometers as formatDistanceKm
import com.belvovia.belvovia.ui.util.extensions.formatMovingTime
import com.belvovia.belvovia.ui.util.extensions.orZero
import com.belvovia.belvovia.ui.util.extensions.runSafely
import com.belvovia.belvovia.ui.util.extensions.shareTrack
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.FeedTrackItemBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Handles only FeedWidgetModel.Track items; the callbacks are invoked only from click listeners,
 * and sports is consulted only to pick the pace unit.
 */
fun trackAdapterDelegate(
    sports: List<Sport>,
    onLikeImgClick: (ContentTypes, id: String, pos: Int?) -> Unit,
    onLikesCountClick: (ContentTypes, id: String) -> Unit,
    onTrackClick: (Track) -> Unit,
    onCommentClick: (FeedWidgetModel) -> Unit,
    onMediaClick: (List<FileResponse>, FileResponse) -> Unit,
    onAddToFriendsClick: (Int?) -> Unit,
    onComplaintClick: (String) -> Unit
) = adapterDelegateViewBinding<FeedWidgetModel.Track, FeedWidgetModel, FeedTrackItemBinding>(
    { layoutInflater, root -> FeedTrackItemBinding.inflate(layoutInflater, root, false) },
    { item, _, _ ->
        item is FeedWidgetModel.Track
    }) {
    // A recycled view is rebound here with a new item, so every listener, adapter and visibility
    // below is set again, replacing whatever the previous item left.
    bind {
        val data = item.data
        // Does nothing when the item has no track; otherwise the track is passed through
        // TrackMapper.map before reaching the callback.
        fun onOpenTrack() {
            data.track?.let {
                onTrackClick(TrackMapper.map(it))
            }
        }
        // Passes the whole file list with the tapped file, so the receiver can page through all
        // media; the list is empty when there is no track.
        fun onOpenMedia(file: FileResponse) {
            onMediaClick(data.track?.files.orEmpty(), file)
        }
        // The map image, when present, comes first and files follow in their order. With an image
        // and two files the result is Image, MediaItem, MediaItem, and neither media item gets an
        // icon or logo. With two files and no image, the first media item carries the sport icon
        // and tracker logo.
        val carouselItems = arrayListOf<CarouselItem>().apply {
            // A missing sportId is looked up as 0, and a sport with no ActivityType falls back to
            // the running icon; the same lookup is repeated for sportTypeIv below.
            val defaultIcon = ActivityType.fromSportId(data.track?.sportId ?: 0)?.iconRes
                ?: R.drawable.ic_run_black_24
            val logo = data.track?.tracker?.logoDrawable

            data.track?.image?.also { image ->
                add(
                    CarouselItem.Image(
                        image = image,
                        logo = logo,
                        defaultIcon = defaultIcon
                    )
                )
            }
            // Only the first file gets the sport icon and tracker logo, and only when there is no map image
            data.track?.files?.forEachIndexed { pos, file ->
                val icon = if (pos == 0 && data.track?.image == null) defaultIcon else null
                val logo = if (pos == 0 && data.track?.image == null) logo else null
                add(
                    CarouselItem.MediaItem(
                        media = file,
                        logo = logo,
                        defaultIcon = icon
                    )
                )
            }
        }
        // One adapter is created per bind and holds both delegates: the map delegate opens the
        // track and the media delegate opens the viewer.
        val carouselAdapter = ListDelegationAdapter(
            feedTrackMapAdapterDelegate(::onOpenTrack),
            feedTrackMediaDelegate(::onOpenMedia)
        )
        // A missing start date becomes the text "null", which fails to parse; the catch then
        // yields null and timeTv is not assigned in this bind.
        val orig = data.track?.startDateUser.toString()
        // The pattern ends in Z, so the input needs an RFC 822 offset such as +0300 after the
        // milliseconds; any other shape throws ParseException, which is caught below.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
        val outputFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.getDefault())
        val date = try {
            val date = formatter.parse(orig)
            val tz = TimeZone.getTimeZone("UTC")
            outputFormatter.timeZone = tz
            // Shift the parsed date by the whole hours of the UTC raw offset
            date?.run {
                // UTC has a raw offset of zero, so hrs is 0 and the calendar add leaves the
                // instant as parsed. The result string comes from a new formatter in the device
                // time zone.
                val hrs = TimeUnit.HOURS.convert(tz.rawOffset.toLong(), TimeUnit.MILLISECONDS)
                val calendar = Calendar.getInstance()
                calendar.time = this
                calendar.add(Calendar.HOUR_OF_DAY, hrs.toInt())
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.getDefault()).format(
                    calendar.time
                )
            }
        } catch (e: Exception) {
            null
        }
        binding.run {
            Glide.with(context)
                .load(data.user?.avatar)
                .into(avatarIv)
            nameTv.text = data.user?.fullName ?: data.user?.name
            descriptionTv.text = data.track?.description
            descriptionTv.isVisible =
                data.track?.description.isNullOrEmpty().not()
            // The formatted string, not a Date, is what formatRelativeDate receives.
            date?.also {
                runSafely {
                    timeTv.text = formatRelativeDate(root.context, it)
                }
            }
            carouselRv.adapter = carouselAdapter
            // RecyclerView keeps item decorations across rebinds, so the margin decoration is
            // added only on the first bind of this view.
            if (carouselRv.itemDecorationCount == 0) {
                carouselRv.addItemDecoration(
                    MarginDecoration(
                        context,
                        MarginDecoration.Orientation.HORIZONTAL,
                        R.dimen.dp_32,
                        R.dimen.dp_12,
                        R.dimen.dp_32
                    )
                )
            }
            // The carousel is shown whenever there is at least one media file. With only the map
            // image, or nothing, it is hidden and singleMediaCv is shown instead.
            carouselRv.isVisible = carouselItems.any { it is CarouselItem.MediaItem }
            // This is the exact complement of the line above, so exactly one of the carousel and
            // the single media card is visible.
            singleMediaCv.isGone = carouselItems.any { it is CarouselItem.MediaItem }
            carouselAdapter.items = carouselItems
            // All four tiles start hidden; distance and pace are re-shown below from the track,
            // while heightGain and heartbeat stay hidden.
            distance.root.isVisible = false
            pace.root.isVisible = false
            heightGain.root.isVisible = false
            heartbeat.root.isVisible = false
            // Opens the profile screen with the user id under the key "id"; taps do nothing when
            // the item has no user.
            userLayout.setSafeOnClickListener {
                if (data.user != null)
                    root.findNavController().navigate(
                        R.id.fragment_profile,
                        bundleOf("id" to data.user?.id)
                    )
            }
            // When the track has no image, the map placeholder drawable is loaded instead.
            Glide.with(context)
                .load(data.track?.image ?: R.drawable.ic_map_placeholder)
                .into(contentIv)
            Glide.with(context)
                .load(
                    ActivityType.fromSportId(
                        data.track?.sportId ?: 0
                    )?.iconRes ?: R.drawable.ic_run_black_24
                )
                .into(sportTypeIv)
            Glide.with(context)
                .load(data.track?.tracker?.logoDrawable)
                .into(trackerIv)
            root.setOnClickListener {
                onOpenTrack()
            }
            distance.run {
                root.isVisible = data.track != null
                data.track?.also { track ->
                    value.text = context.getString(R.string.x_km, track.distance.formatDistanceKm())
                    icon.setImageDrawable(
                        context.contextDrawable(
                            R.drawable.ic_path_black_24
                        )
                    )
                }
            }
            steps.run {
                // The steps tile is shown only for a step-type track that has a step count; the
                // time tile below uses the same test to hide itself, so at most one of the two
                // shows.
                val isStep =
                    data.track?.isStepType() == true && data.track?.steps != null
                root.isVisible = isStep
                data.track?.steps?.also {
                    // toInt drops any fractional part of the step count before it is shown.
                    value.text = it.toInt().toString()
                    icon.setImageDrawable(
                        context.contextDrawable(
                            R.drawable.ic_steps_24_white
                        )
                    )
                    icon.setColorFilter(
                        context.contextColor(
                            R.color.black_light
                        )
                    )
                }
            }
            pace.run {
                root.isVisible = data.track?.pace != null
                data.track?.pace?.also { pace ->
                    value.text = if (sports.find {
                            it.id == data.track?.sportId
                        }?.paceFormat == Sport.PaceFormat.PACE) context.getString(R.string.x_min_km, pace)
                    else
                        context.getString(R.string.x_km_h, pace)
                    icon.setImageDrawable(context.contextDrawable(R.drawable.ic_speed_24_black))
                }
            }
            time.run {
                val isStep =
                    data.track?.isStepType() == true && data.track?.steps != null
                // Hidden when there is no track or when the steps tile is shown in its place.
                root.isGone =
                    data.track == null || isStep
                data.track?.run {
                    value.text = movingTime.formatMovingTime(context)
                    icon.setImageDrawable(context.contextDrawable(R.drawable.ic_duration))
                }

            }
            trackComments.text = item.comments.toString()
            trackComments.setSafeOnClickListener {
                onCommentClick(item)
            }
            newsShare.setSafeOnClickListener {
                shareTrack(context, item.data.track?.id)
            }
            optionsBtn.setSafeOnClickListener { view ->
                PopupMenu(view.context, view).apply {
                    inflate(R.menu.track_menu)
                    setOnMenuItemClickListener(TrackPopupMenuListener(onAddToFriendsClick, item, onComplaintClick))
                    show()
                }
            }
            bindLikes(item)
            likeImg.setSafeOnClickListener {
                // The local flag is flipped and the row redrawn before the callback, so the icon
                // and count change at once. adapterPosition can be NO_POSITION (-1) if the holder
                // is no longer bound.
                item.likedLocal = !item.likedLocal
                bindLikes(item)
                onLikeImgClick(ContentTypes.TRACK, item.data.track?.id.toString(), adapterPosition)
            }
            likesCount.setSafeOnClickListener {
                // A missing track id is sent as the text "null", and the same applies to the like
                // click above.
                onLikesCountClick(ContentTypes.TRACK, item.data.track?.id.toString())
            }
        }
    }
}

/**
 * The icon and text color follow only likedLocal, while the number combines the server count with
 * the difference between the server flag and likedLocal.
 */
fun FeedTrackItemBinding.bindLikes(track: FeedWidgetModel.Track) {
    // A null like count is treated as 0.
    val likes = track.likes.orZero()
    likeImg.setImageDrawable(
        ContextCompat.getDrawable(
            root.context,
            if (track.likedLocal) R.drawable.ic_like_red_24 else R.drawable.ic_like_black_24
        )
    )
    likesCount.setTextColor(
        ContextCompat.getColor(
            root.context,
            if (track.likedLocal) R.color.color_secondary else R.color.icon_color
        )
    )
    // The server count already includes the server-side like; adjust it for a local toggle
    likesCount.text = when {
        // With 10 server likes: liked and then unliked locally shows 9, not liked and then liked
        // locally shows 11, and matching flags show 10.
        track.liked && track.likedLocal.not() -> likes - 1
        track.liked.not() && track.likedLocal -> likes + 1
        else -> likes
    }.toString()
}
