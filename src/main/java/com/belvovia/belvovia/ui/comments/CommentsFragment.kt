/*
 * Shows the comments for one entity in a RecyclerView built from a ConcatAdapter of a post header,
 * a load-more row, the comment rows and an error banner, and lets the user like, reply and post.
 * The entity type, id and post item come from the arguments, and the view model loads the comments
 * page by page. Observers either append each loaded page or, after a successful upload, reload
 * page 1 and insert its first comment. Like results update either the header or the comment row at
 * the position saved on the last click. On back, the like and comment counts are passed to the
 * previous screen.
 */
package com.belvovia.belvovia.ui.comments

import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.request.CommentItemRequest
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.databinding.FragmentCommentsBinding
import com.belvovia.belvovia.domain.model.CommentItem
import com.belvovia.belvovia.domain.model.ContentTypes
import com.belvovia.belvovia.domain.model.PostItem
import com.belvovia.belvovia.domain.model.RepliedToCommentItem
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.ui.comments.adapter.CommentHeaderAdapter
import com.belvovia.belvovia.ui.comments.adapter.CommentsItemAdapter
import com.belvovia.belvovia.ui.comments.adapter.CommentsUpdateAdapter
import com.belvovia.belvovia.ui.comments.adapter.InfoBannerAdapter
import com.belvovia.belvovia.ui.common.likedUsers.LikesAuthorsBottomSheet
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.hide
import com.belvovia.core.extensions.hideFragmentKeyboard
import com.belvovia.core.extensions.intOrZero
import com.belvovia.core.extensions.runDelayed
import com.belvovia.core.extensions.setPreviousEntryResult
import com.belvovia.core.extensions.setViewVisible
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommentsFragment : BaseFragment(R.layout.fragment_comments) {

    /**
     * Argument and result keys, plus the list constants used when handling loaded pages.
     */
    companion object {
        const val ENTITY_TYPE = "ENTITY_TYPE"
        const val ENTITY_ID = "ENTITY_ID"
        const val POST_ITEM = "POST_ITEM"
        const val COMMENT_DATA_KEY = "COMMENT_DATA_KEY"
        /**
         * Once 30 or more comments are held, the header shows its button for earlier comments.
         */
        private const val MAX_LIMIT = 30
        private const val COMMENT_INDEX = 0
        private const val HEADER_INDEX = 0
    }

    override val binding by viewBinding(FragmentCommentsBinding::bind)
    override val viewModel: CommentsViewModel by viewModel()
    /**
     * Adapter position of the comment whose like was clicked last; -1 until a click happens.
     */
    private var commentPosition = -1

    override val viewBinding: FragmentCommentsBinding
        get() = binding

    override fun onViewReady() {
        // Bound to the view lifecycle, so the counts are handed back and the screen is popped on
        // every back press, including the one sent from layoutBack.
        activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner) {
                setPreviousEntryResult(viewModel.likeItem, COMMENT_DATA_KEY)
                findNavController().popBackStack()
            }
        arguments?.let { bundle ->
            viewModel.entityType = bundle.getString(ENTITY_TYPE).orEmpty()
            // Bundle.getInt gives 0 when the id is missing, and that 0 would then be used for
            // loading.
            viewModel.entityId = bundle.getInt(ENTITY_ID)
            viewModel.loadComments(viewModel.entityId,viewModel.entityType)
            // On API 33 and above the typed getParcelable is used; older versions use the untyped
            // call with a safe cast, so a wrong type becomes null.
            val postItem =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(POST_ITEM, PostItem::class.java)
                } else {
                    bundle.getParcelable(POST_ITEM) as? PostItem
                }
            postItem?.let { item ->
                headerAdapter.postItem = item
                headerAdapter.notifyItemChanged(0)
            }
            // The counts that are handed back on back press start from the post that was passed
            // in.
            viewModel.likeItem.apply {
                commentsCount = postItem?.commentsCount.intOrZero()
                likesCount = postItem?.likesCount.intOrZero()
                isLiked = postItem?.isLiked.booleanOrFalse()
            }

            viewBinding.apply {
                ivSend.setSafeOnClickListener {
                    sendComment()
                }

                ivClose.setSafeOnClickListener {
                    replyLayout.visibility = View.GONE
                    // An empty id means the next comment is not a reply.
                    viewModel.id = ""
                }

                  val editorActionListener = CommentsEditorActionListener(this@CommentsFragment)
                etComment.setOnEditorActionListener(editorActionListener)

                layoutBack.setSafeOnClickListener {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }

        // The adapter is set after the arguments are read, so the header already holds the post
        // when it is first bound.
        viewBinding.rvComments.adapter = commentsAdapter
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.commentsDelegate.observe(viewLifecycleOwner) { list ->
            list?.let { comments ->
                viewBinding.pbLoading.hide()
                if (comments.isNotEmpty()) {
                    // canLoadMore is true only between a successful upload and the handling of
                    // that reload, so this path inserts just the newly posted comment.
                    if (viewModel.canLoadMore) {
                        runDelayed(200) {
                            addNewComments(comments)
                        }
                    } else {
                        // This branch treats each emission as another page and appends to the held
                        // list those of its comments that aren't held yet.
                        if (!this.comments.containsAll(comments)) {
                            // Comments are matched by id. For example, with held ids [1, 2] and an
                            // emitted page [2, 3], the list becomes [1, 2, 3].
                            this.comments = (this.comments + comments.filter { c -> this.comments.none { it.id == c.id } }) as MutableList<CommentItem>
                        }
                        viewBinding.tvEmpty.setViewVisible(this.comments.isEmpty())
                        commentsItemAdapter.submitList(this.comments.toList())

                        if (this.comments.size >= MAX_LIMIT) {
                            headerAdapter.showPreviousButton = true
                        }
                        // The position is offset by one for the header row at the start of the
                        // concatenated adapter, so the scroll targets the end of the list.
                        scrollToPosition(this.comments.size + 1)
                    }
                }
            }
        }

        viewModel.likeLiveData.observe(viewLifecycleOwner) { result ->
            result?.let {
                with(commentsItemAdapter) {
                    // Depends on onLikeImgClick having stored the position first. The row's fields
                    // are changed in place and then redrawn.
                    val position = commentPosition
                    val likesCount = result.count
                    val isLiked = result.liked
                    currentList[position].isLiked = isLiked
                    currentList[position].likesCount = likesCount
                    notifyItemChanged(position)
                }
            }
        }

        viewModel.itemLikeLiveData.observe(viewLifecycleOwner) { result ->
            result?.let {
                with(headerAdapter) {
                    val likesCount = result.count
                    val isLiked = result.liked
                    // The header post and likeItem are both updated, so the new like state shows
                    // here and is also returned on back.
                    postItem?.isLiked = isLiked
                    postItem?.likesCount = likesCount
                    notifyItemChanged(0)
                    viewModel.likeItem.isLiked = result.liked
                    viewModel.likeItem.likesCount = result.count
                }
            }
        }

        viewModel.commentsErrorEvent.observe(viewLifecycleOwner) { result ->
            result?.let {
                Toast.makeText(context, " Error!", Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.uploadResultEvent.observe(viewLifecycleOwner) { result ->
            result?.let {
                if (result) {
                    // Resetting to page 1 with canLoadMore set routes the next emission through
                    // addNewComments, which picks the new comment from the top of page 1 and then
                    // goes on from the page that was next before.
                    viewModel.canLoadMore = true
                    nextPage = viewModel.page
                    viewModel.page =1
                    viewModel.loadComments(viewModel.entityId, viewModel.entityType)
                } else {
                    // A failed upload shows the banner below the comments and scrolls down to it.
                    with(commentsErrorAdapter) {
                        visible = true
                        notifyItemChanged(0)
                    }
                    scrollToPosition(comments.size + 1)
                }
            }
        }

        viewModel.likeErrorEvent.observe(viewLifecycleOwner) { result ->
            result?.let {
            }
        }
    }

    /**
     * Comments held by the fragment, kept separate from the adapter's list.
     */
    private var comments = mutableListOf<CommentItem>()
    /**
     * The page to go back to once the reload of page 1 after an upload has been handled.
     */
    private var nextPage = 1

    /**
     * Adapters are lazy, so they are first built in onViewReady, after every callback property
     * below has been set in declaration order.
     */
    internal val commentsItemAdapter by lazy {
        CommentsItemAdapter(
            onReplyClick = onReplyClickImpl,
            closeReplyLayout = closeReplyLayout,
            onLikeImgClick = onLikeImgClick,
            onLikesCountClick = onLikesCountClick,
            onProfileImageClick = onProfileImageClick
        )
    }

    private val headerAdapter by lazy {
        CommentHeaderAdapter(
            onProfileImageClick = onProfileImageClick,
            onContentClick = onContentClick,
            authorizationToken = viewModel.authorizationToken,
            onLikeImgClick = onHeaderLikeImgClick,
            onLikesCountClick = onHeaderLikesCountClick,
            onShowPreviousClick = onShowPreviousClick
        )
    }

    private val updateAdapter by lazy { CommentsUpdateAdapter { loadMoreComments() } }
    private val commentsErrorAdapter by lazy { InfoBannerAdapter() }
    private val commentsAdapter by lazy {
        ConcatAdapter(
            headerAdapter,
            updateAdapter,
            commentsItemAdapter,
            commentsErrorAdapter
        )
    }

    /**
     * If entityType does not map to a ContentTypes value, the click does nothing.
     */
    private val onHeaderLikeImgClick: (String) -> Unit = { id ->
        val contentType = ContentTypes.find(viewModel.entityType)
        if (contentType != null) {
            viewModel.likeDelegate.invoke(contentType, id)
        }
    }

    private val onHeaderLikesCountClick: () -> Unit = {
        ContentTypes.find(viewModel.entityType)?.let { type ->
            val id = viewModel.entityId.toString()
            // The sheet lists who liked the entity itself, using entityId rather than the id
            // passed to the header.
            LikesAuthorsBottomSheet.newInstance(id, type)
                .show(childFragmentManager, CommentsFragment::class.java.toString())
        }
    }

    /**
     * Loads whichever page the view model currently points to, and the observer appends it.
     */
    private val onShowPreviousClick: () -> Unit = {
        viewModel.loadComments(viewModel.entityId, viewModel.entityType)
    }

    private val onProfileClick: () -> Unit = {}

    /**
     * Opens the reply panel with the author's name and the comment text, and records the comment
     * id as the reply target for sendComment.
     */
    private val onReplyClickImpl: (commentItem: CommentItem) -> Unit by lazy {
        { commentItem ->
            val repliedToItem = RepliedToCommentItem(
                content = commentItem.content,
                commentUser = commentItem.commentUser
            )
            with(viewBinding) {
                replyLayout.visibility = View.VISIBLE
                with(replyContainer) {
                    root.visibility = View.VISIBLE
                    nameView.text = commentItem.commentUser?.fullName
                    bodyView.text = commentItem.content
                }
                viewModel.id = commentItem.id.toString()

                val comment = comments.find { it.id == commentItem.id }
                // Copies the row's reply flag onto the held copy, so addNewComments can find and
                // clear it later.
                comment?.isReplyMode = commentItem.isReplyMode
            }
        }
    }

    /**
     * Closes the panel only when the flag is true and the panel is open, and also clears the reply
     * target.
     */
    private val closeReplyLayout: (commentItem: Boolean) -> Unit by lazy {
        { isMerged ->
            if (isMerged && viewBinding.replyLayout.visibility == View.VISIBLE) {
                viewBinding.replyLayout.visibility = View.GONE
                viewModel.id = ""
            }
        }
    }

    /**
     * The position is saved before the request so that likeLiveData knows which row to update.
     */
    private val onLikeImgClick: (position: Int, commentId: Int) -> Unit by lazy {
        { position, commentId ->
            commentPosition = position
            viewModel.likeDelegate.invoke(ContentTypes.COMMENT, commentId.toString())
        }
    }

    private val onLikesCountClick: (commentId: String) -> Unit by lazy {
        { commentId ->
            LikesAuthorsBottomSheet.newInstance(commentId, ContentTypes.COMMENT)
                .show(childFragmentManager, CommentsFragment::class.java.toString())
        }
    }

    private val onProfileImageClick: (accountId: Int) -> Unit by lazy {
        { accountId ->
            findNavController().navigate(R.id.profileFragment, bundleOf("id" to accountId))
        }
    }

    private val onContentClick: (track: Track?) -> Unit by lazy {
        { track ->
            findNavController().navigate(
                R.id.musicPostProfileFragment,
                bundleOf("track_key" to track, "is_from_feed" to true)
            )
        }
    }

    fun scrollToPosition(position: Int) {
        // Posting delays the scroll until the RecyclerView has handled pending updates, so new
        // rows exist by then.
        viewBinding.rvComments.post {
            viewBinding.rvComments.scrollToPosition(position)
        }
    }

    fun sendComment() {
        val text = viewBinding.etComment.text.toString()
        // Blank or whitespace-only input is ignored; viewModel.id adds the reply target, which is
        // empty for a top-level comment.
        if (text.isBlank()) return
        viewModel.uploadComment(CommentItemRequest(viewModel.entityType,viewModel.entityId,text,viewModel.id))
    }



    private fun loadMoreComments() {
        viewModel.loadComments(viewModel.entityId, viewModel.entityType)
    }

    /**
     * Runs after the post-upload reload of page 1 and takes that page's first element as the new
     * comment.
     */
    private fun addNewComments(comments: List<CommentItem>) {
        val newComments = comments[0]
        // The copy ends with the new comment and is what the adapter shows, while the held list
        // gets the new comment at index 0.
        val commentsCopy = this.comments.toList().toMutableList().apply { add(newComments) }
        this.comments.add(COMMENT_INDEX, commentsCopy[commentsCopy.lastIndex])
        with(headerAdapter) {
            // The header count becomes the total count, including the new comment.
            postItem?.commentsCount = this@CommentsFragment.viewModel.likeItem.commentsCount.intOrZero() + 1
            notifyItemChanged(HEADER_INDEX)
        }
        viewModel.likeItem.commentsCount = viewModel.likeItem.commentsCount.intOrZero() + 1
        viewBinding.tvEmpty.setViewVisible(commentsCopy.isEmpty())
        // Finds the first comment still in reply mode and clears its flag, because the reply has
        // now been sent.
        val indexToUncheck = commentsCopy.indexOfFirst { it.isReplyMode }
        commentsCopy.find { it.isReplyMode }?.isReplyMode = false
        // Refresh the comment that left reply mode once the new list is applied
        commentsItemAdapter.submitList(commentsCopy.toList()) {
            commentsItemAdapter.notifyItemChanged(indexToUncheck)
        }
        viewBinding.etComment.text?.clear()
        hideFragmentKeyboard()

        scrollToPosition(commentsCopy.size + 1)

        // Resetting these returns later emissions to the paging branch at the page saved before
        // the upload.
        viewModel.canLoadMore = false
        viewModel.page = nextPage
    }
}
