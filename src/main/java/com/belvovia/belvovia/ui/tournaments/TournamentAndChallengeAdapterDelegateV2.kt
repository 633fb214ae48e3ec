/*
 * Renders one ChallengeItem card (tournament or challenge) in a list through a view-binding
 * adapter delegate, filling dates, title, progress, counts and a status label on each bind. Taps
 * are not handled here but passed to the caller's callbacks, mostly with the item id. The optional
 * page status only decides whether the registration deadline appears. Sharing writes the image
 * already shown in the card to a cache file, turns it into a FileProvider content URI and opens a
 * system chooser with text and image.
 */
package com.belvovia.belvovia.ui.tournaments

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.startActivity
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.utils.getMonthName
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.model.TournamentPageStatus
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tournaments.model.ChallengeDetailsUi
import com.belvovia.belvovia.ui.tournaments.model.ChallengeItem
import com.belvovia.belvovia.ui.util.extensions.orFalse
import com.belvovia.belvovia.ui.util.extensions.orZero
import com.belvovia.belvovia.ui.util.extensions.setVisible
import com.bumptech.glide.Glide
import com.facebook.FacebookSdk
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.databinding.ItemTournamentV2Binding
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt

/**
 * Callers receive ids rather than items, except onCommentClick, which also gets the content type
 * title and the whole item, and onLikeClick, which gets the id as text plus the row's adapter
 * position.
 */
@SuppressLint("StringFormatMatches")
fun tournamentAndChallengeAdapterDelegateV2(
    status: TournamentPageStatus? = null,
    onLikesCountClick: (Int) -> Unit,
    onDetailsClick: (Int) -> Unit,
    onLikeClick: (String, Int) -> Unit,
    onCommentClick: (String, Int, ChallengeItem) -> Unit
) = adapterDelegateViewBinding<ChallengeItem, ChallengeItem, ItemTournamentV2Binding>(
    { layoutInflater, root -> ItemTournamentV2Binding.inflate(layoutInflater, root, false) }
) {

    bind {
        with(binding){
            // With no deadline both format arguments are null; the text is still built, and the
            // next step hides it. Only the first letter of the month name is uppercased.
            registerTill.text = registerTill.context.getString(
                R.string.register_till_x, item.registerTill?.dayOfMonth,
                item.registerTill?.let { getMonthName(context, it) }
                    ?.replaceFirstChar { it.uppercaseChar() })
            // A null page status never equals REGISTERING, so the deadline stays hidden when no
            // status was given.
            registerTill.setVisible(
                item.registerTill != null && status == TournamentPageStatus.REGISTERING
            )

            // When start and end fall in the same month of one year, the shorter format shows the month name
            // once, for the end only.
            tournamentRelativeTime.text =
                if (item?.startAtUtc?.monthOfYear == item?.finishAtUtc?.monthOfYear && item?.startAtUtc?.year == item?.finishAtUtc?.year) tournamentRelativeTime.context.getString(
                    R.string.from_x_to_x_y,
                    item.startAtUtc?.dayOfMonth,
                    item.finishAtUtc?.dayOfMonth,
                    item.finishAtUtc?.let { getMonthName(tournamentRelativeTime.context, it) }
                ) else tournamentRelativeTime.context.getString(
                    R.string.from_x_x_to_x_y,
                    item.startAtUtc?.dayOfMonth,
                    item.startAtUtc?.let { getMonthName(tournamentRelativeTime.context, it) },
                    item.finishAtUtc?.dayOfMonth,
                    item.finishAtUtc?.let { getMonthName(tournamentRelativeTime.context, it) }
                )
            tournamentTitle.text = item.title

            // Progress is treated as a fraction: 0.456 becomes 45.6, rounds to 46, and fills both
            // the bar and the percentage text. A null progress or a NEW status hides both views.
            item.progress?.let { progress ->
                if (item.status != ChallengeDetailsUi.Status.NEW) {
                    val integerPart = (progress * 100).roundToInt()
                    progressBar.apply {
                        isVisible = true
                        progressTv.isVisible = true
                        // Inside apply, the lambda parameter named progress shadows the bar's own
                        // property, so this.progress is needed to set the bar.
                        this.progress = integerPart
                        progressTv.text =
                            context.getString(R.string.percentage, integerPart)
                    }
                } else {
                    progressBar.isGone = true
                    progressTv.isGone = true
                }
            } ?: run {
                progressBar.isGone = true
                progressTv.isGone = true
            }

            // The image, title and flexBox all open details; a null id is sent as 0.
            tournamentMainImage.setSafeOnClickListener {
                onDetailsClick(item.id.orZero())
            }

            tournamentTitle.setSafeOnClickListener {
                onDetailsClick(item.id.orZero())
            }
            flexBox.setSafeOnClickListener {
                onDetailsClick(item.id.orZero())
            }

            // Only the liked case changes colour and icon here; the like state is applied again
            // near the end of bind, covering both cases.
            if (item.isLiked.orFalse()) {
                likesCount.setTextColor(
                    ContextCompat.getColor(
                        likesCount.context,
                        R.color.color_secondary
                    )
                )
                likesCount.text = item.likesCount.toString()
                likeBtn.setImageDrawable(getDrawable(R.drawable.ic_like_red_24))
            } else {
                likesCount.text = item.likesCount.toString()
            }

            likesCount.setSafeOnClickListener {
                // Unlike the detail taps, a null id makes this tap do nothing.
                item.id?.let { onLikesCountClick(it) }
            }
            likeBtn.setSafeOnClickListener {
                // A null id becomes the text "null", and the position is read when the tap
                // happens, not when the row was bound.
                onLikeClick(item.id.toString(), adapterPosition)
            }

            // Any other status leaves statusTv as it was, including text and visibility set while
            // the row showed an earlier item.
            when (item.status) {
                ChallengeDetailsUi.Status.NEW -> {
                    statusTv.isVisible = true
                    statusTv.text = statusTv.context.getString(R.string.accept_challenge)
                }
                ChallengeDetailsUi.Status.ACTIVE -> {
                    statusTv.isVisible = true
                    statusTv.text = statusTv.context.getString(R.string.participant)
                }
                ChallengeDetailsUi.Status.FINISHED -> {
                    statusTv.isVisible = true
                    statusTv.text = statusTv.context.getString(R.string.finished)
                }
                else -> {}
            }

            newsShare.setSafeOnClickListener {

                // Only a loaded BitmapDrawable is shared; any other drawable, such as the
                // ColorDrawable placeholder, makes the tap do nothing.
                if (tournamentMainIv.drawable is BitmapDrawable) {

                    val bitmap = (tournamentMainIv.drawable as BitmapDrawable).bitmap
                    // The text holds the title, a start label with the start date as a local date,
                    // and then an address built from the item id.
                    var message = item.title + '\n' +
                            context.getString(R.string.tournament_start_from) + ' ' + item.startAtUtc?.toLocalDate()
                    message += " \n\n https://app.example/tournament/${item.id}"

                    var imageUri: Uri? = null
                    // mkdirs creates the images folder under the Facebook SDK cache directory and
                    // does nothing when it already exists.
                    val dir = File(
                        FacebookSdk.getCacheDir(),
                        "images"
                    )
                    try {
                        dir.mkdirs()
                        // The fixed name means each share overwrites the image written by the
                        // previous one.
                        val file = File(
                            dir,
                            "shared_image" + ".png"
                        )
                        // use closes the stream even when compress throws; for PNG the quality
                        // value 90 is ignored, since the format is lossless.
                        FileOutputStream(file).use { output ->
                            bitmap.compress(
                                Bitmap.CompressFormat.PNG,
                                90,
                                output
                            )
                            output.flush()
                        }
                        // FileProvider throws IllegalArgumentException when the authority or the
                        // file's folder is not configured; the catch below then leaves imageUri
                        // null.
                        imageUri = FileProvider.getUriForFile(
                            context, "com.belvovia.belvovia.provider", file
                        )
                    } catch (e: Exception) {
                        // Prefixing with an empty string turns a null exception message into the
                        // text "null" instead of failing.
                        Toast.makeText(
                            context,
                            "" + e.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // Nothing is shared when the bitmap could not be written or no content URI was produced.
                    if (imageUri == null) {
                        return@setSafeOnClickListener
                    }

                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        message
                    )
                    shareIntent.putExtra(
                        Intent.EXTRA_TITLE,
                        "Subject Here"
                    )
                    shareIntent.putExtra(
                        Intent.EXTRA_STREAM,
                        imageUri
                    )
                    // The URI goes both in EXTRA_STREAM and as the intent data with an image MIME
                    // type, so receivers that read either one find the picture.
                    shareIntent.setDataAndType(
                        imageUri,
                        "image/*"
                    )
                    // Without this read grant the app picked in the chooser could not open the
                    // content URI.
                    shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    val chooserIntent =
                        Intent.createChooser(
                            shareIntent, "Share Via"
                        )
                    // Null means the chooser starts with no extra launch options.
                    startActivity(
                        context,
                        chooserIntent,
                        null
                    )

                }

            }

            tournamentComments.text = item.commentsCount.toString()
            // The listener reads item when tapped, so it uses whatever item the row holds at that
            // moment.
            tournamentComments.setSafeOnClickListener {
                // A challenge's comments go under its own entity type, a tournament's under the
                // event type; a null id is passed as -1.
                onCommentClick(
                    if (item.isChallenge) ContentTypes.CHALLENGE.title else ContentTypes.EVENT.title,
                    item.id ?: -1,
                    item
                )
            }

            memberCountTv.text = item.memberCount.toString()

            // Both branches set colour and icon, so a recycled row that showed a liked item does
            // not keep the red icon for an unliked one.
            if (item.isLiked == true) {
                likesCount.setTextColor(ContextCompat.getColor(likesCount.context, R.color.color_secondary))
                likeBtn.setImageDrawable(getDrawable(R.drawable.ic_like_red_24))
            } else {
                likesCount.setTextColor(ContextCompat.getColor(likesCount.context, R.color.text_color))
                likeBtn.setImageDrawable(getDrawable(R.drawable.ic_like_black_24))
            }

            likesCount.text = item.likesCount.toString()

            // The grey placeholder is a ColorDrawable, so sharing does nothing until Glide has put
            // the loaded bitmap into tournamentMainIv.
            Glide.with(context).load(item.image).placeholder(R.color.grey)
                .into(tournamentMainIv)
        }
    }
}
