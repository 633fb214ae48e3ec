/*
 * Renders the one-row header of a comment screen for a single post: author icon, title, formatted
 * date, an authorized post image, an optional description, and like and comment counts. The caller
 * sets postItem and showPreviousButton, then binds. onBindViewHolder copies the post into the view
 * holder, whose click listeners are registered once in init and read that stored post when
 * clicked. Every click is forwarded to a constructor callback and none is handled here.
 */
package com.belvovia.belvovia.ui.comments.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.utils.getMonthName
import com.belvovia.belvovia.domain.model.PostItem
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.applyForceDark
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.intOrZero
import com.belvovia.core.extensions.setViewVisible
import com.belvovia.core.extensions.show
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import com.belvovia.belvovia.databinding.ItemCommentHeaderBinding
import androidx.core.text.HtmlCompat
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

class CommentHeaderAdapter(
    val onProfileImageClick: (Int) -> Unit,
    val onContentClick: (Track?) -> Unit,
    private val authorizationToken: String,
    private val onLikeImgClick: (id: String) -> Unit,
    private val onLikesCountClick: () -> Unit,
    private val onShowPreviousClick: () -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var showPreviousButton: Boolean = false
    var postItem: PostItem? = null

    override fun getItemCount(): Int {
        // The header is always a single row, even while postItem is null; in that case binding
        // leaves the inflated views untouched.
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCommentHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // onShowPreviousClick is passed in directly, while the holder reaches the other callbacks
        // through its enclosing adapter instance.
        return CommentsHeaderViewHolder(binding, onShowPreviousClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CommentsHeaderViewHolder).apply {
            postItem?.let { post ->
                this@apply.post = post
                val view = itemView
                with(binding) {
                    post.icon?.let {
                        Glide
                            .with(root.context)
                            .load(post.icon)
                            .into(profileImage)
                    }
                    post.title?.let {
                        title.text = it
                    }
                    // The month name is cut to its first three characters and its first letter is
                    // uppercased, so "september" becomes "Sep"; it is formatted together with the
                    // day and year through R.string.post_date_format.
                    post.startAtUtc?.let {
                        dateText.text = view.context.getString(
                            R.string.post_date_format,
                            it.dayOfMonth.toString(),
                            getMonthName(
                                view.context,
                                it
                            ).substring(0, 3).replaceFirstChar { monthPart ->
                                monthPart.uppercaseChar()
                            },
                            it.year.toString()
                        )
                    }
                    post.image?.let {
                        // The post image is fetched with an Authorization header of the form
                        // "Bearer <token>", which is attached through a GlideUrl built with
                        // LazyHeaders.
                        val authorization = "Bearer $authorizationToken"
                        val headersBuilder = LazyHeaders.Builder()
                        headersBuilder.addHeader("Authorization", authorization)
                        val newGlideUrl = GlideUrl(
                            it,
                            headersBuilder.build()
                        )
                        Glide
                            .with(root.context)
                            .asDrawable()
                            .load(newGlideUrl)
                            .into(postImage)
                    }
                    post.description?.let { description ->
                        if (description.length > 0 && post.showDescriptionInComments.booleanOrFalse()) {
                            // Detects markup by converting the description from HTML and comparing
                            // the result with the raw text. "Hello" comes back unchanged and goes
                            // to the TextView, while "<b>Hi</b>" becomes "Hi" and goes to the
                            // WebView. Escaped entities such as "&amp;" also change on conversion,
                            // so they take the WebView path as well.
                            if (HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() == description) {
                                descriptionText.show()
                                // Converting HTML can leave leading or trailing newlines, which
                                // are trimmed here.
                                descriptionText.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
                                    .trim('\n')
                            } else {
                                descriptionWebView.show()
                                // JavaScript is switched off before loadDataWithBaseURL runs, so
                                // it is already off for the loaded content. The base URL and
                                // history URL are null.
                                descriptionWebView.settings.javaScriptEnabled = false
                                descriptionWebView.loadDataWithBaseURL(
                                    null,
                                    description,
                                    "text/html",
                                    "UTF-8",
                                    null
                                )

                                descriptionWebView.applyForceDark()
                            }
                        }
                    }
                    // Null counts are shown as 0.
                    likesCount.text = post.likesCount.intOrZero().toString()
                    commentsCount.text = post.commentsCount.intOrZero().toString()
                    // The branch chosen by isLiked (null counts as not liked) sets the heart icon
                    // and returns the colour resource applied to the likes count below.
                    val likesColor =
                        if (post.isLiked.booleanOrFalse()) {
                            likesCount.text =
                                post.likesCount.intOrZero().toString()
                            likeIcon.setImageDrawable(
                                ContextCompat.getDrawable(view.context, R.drawable.ic_heart_filled)
                            )
                            R.color.red_with_opacity
                        } else {
                            likesCount.text =
                                post.likesCount.intOrZero().toString()
                            likeIcon.setImageDrawable(
                                ContextCompat.getDrawable(view.context, R.drawable.ic_heart_empty)
                            )
                            R.color.grey_uber
                        }
                    likesCount.setTextColor(ContextCompat.getColor(likesCount.context, likesColor))

                    // Both views are visible or gone depending on these conditions; the comments
                    // label appears only when commentsCount is above 0.
                    previousButton.setViewVisible(showPreviousButton)
                    commentsLabel.setViewVisible(post.commentsCount.intOrZero() > 0)
                }
            }
        }
    }

    /**
     * An inner class, so the init block can call the adapter's onLikeImgClick, onLikesCountClick
     * and onProfileImageClick.
     */
    inner class CommentsHeaderViewHolder(
        val binding: ItemCommentHeaderBinding,
        private val onShowPreviousClick: () -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        var post: PostItem? = null

        init {
            with(binding) {
                likeIcon.setSafeOnClickListener {
                    // If the post or its id is null, the id "0" is sent.
                    onLikeImgClick(post?.id.intOrZero().toString())
                }
                likesCount.setSafeOnClickListener {
                    // The likes list opens only when likesCount is neither null nor 0.
                    if (post?.likesCount != null && post?.likesCount != 0)
                        onLikesCountClick.invoke()
                }
                previousButton.setSafeOnClickListener {
                    onShowPreviousClick.invoke()
                }
                profileImage.setSafeOnClickListener {
                    // If the post or its userId is null, 0 is passed.
                    onProfileImageClick(post?.userId.intOrZero())
                }
                trackCard.setSafeOnClickListener {
                    // Taps are ignored when no post is bound or the post has no track.
                    post?.track?.let { track -> onContentClick(track) }
                }
            }
        }
    }
}
