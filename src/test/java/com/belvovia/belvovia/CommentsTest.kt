/*
 * Drives the comments screen end to end against the test backend. One user's account, post,
 * comments and training are seeded over HTTP with that user's token, then a second user opens the
 * main screen and reaches the comments from the feed rows. Seeded entries are found through
 * MePlusFragment's view model, and rows are scrolled to and clicked with CreatePostTest's
 * companion helpers. Typing, sending and reading results go through CommentsFragment's binding,
 * adapter and view model. Every wait runs through the local waitFor, which idles the main looper
 * 100 ms per poll so that delayed work on the screen gets to run.
 */
package com.belvovia.belvovia

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.CreatePostTest.Companion.click
import com.belvovia.belvovia.CreatePostTest.Companion.feedRow
import com.belvovia.belvovia.CreatePostTest.Companion.find
import com.belvovia.belvovia.databinding.ProfileCardBinding
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.comments.CommentsFragment
import com.belvovia.belvovia.ui.comments.adapter.CommentsItemAdapter
import com.belvovia.belvovia.ui.comments.LikeItem
import com.belvovia.belvovia.ui.me_plus.MePlusFragment
import com.belvovia.belvovia.ui.me_plus.MePlusNavHostFragment
import com.belvovia.belvovia.ui.me_plus.MePlusViewModel
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Comments on another user's post and training, opened from their feed rows; the counts go back to the feed entries. */
@RunWith(RobolectricTestRunner::class)
class CommentsTest : BackendTest() {

    /**
     * Seeds a post with one comment plus a training as the author, then as the viewer adds a
     * comment and likes both the author's comment and the post. The resulting counts must reach
     * the feed's LiveData, the held feed object, its row, and a fresh load from the backend.
     */
    @Test
    fun listAddAndLikeCommentsThenCountsReachTheFeed() {
        // The author logs in directly over HTTP; the token from the reply signs the seeding
        // requests below, so the post, comment and training belong to the author, not to the
        // viewer.
        TestBackend.createUser("olga@example.com", "secret12")
        val olga = JsonParser.parseString(TestBackend.post("v1/auth/login/", """{"email":"olga@example.com","password":"secret12"}"""))
            .asJsonObject["token"].asString
        // The post's id is read from data.id of the reply; later checks match the feed entry by
        // this id.
        val postId = JsonParser.parseString(TestBackend.post("v1/feed", """{"text":"Hill repeats today","files":[]}""", olga))
            .asJsonObject["data"].asJsonObject["id"].asInt
        TestBackend.post("v1/comment/", """{"entity_type":"Post","entity_id":$postId,"content":"Who joins?"}""", olga)
        // The training's id is read from the top level of the reply, unlike the post's, which sits
        // under data.
        val trackId = JsonParser.parseString(TestBackend.post("v1/activity/create", """{"type_id":1,"name":"Hills","data":{"moving_time":1800,"distance":5000}}""", olga))
            .asJsonObject["id"].asInt

        // openMainScreen signs in as a second user, so the seeded post is someone else's.
        val main = TestBackend.openMainScreen("ivan@example.com")
        assertTrue(waitFor { main.find<MePlusFragment>()?.view != null })
        // nav is used after back to check the destination; feed is the view model the comments
        // screen hands its counts to.
        val nav = main.find<MePlusNavHostFragment>()!!.navController
        val feed = main.find<MePlusFragment>()!!.viewModel
        assertTrue(waitFor { feedPost(feed, postId) != null })
        // post keeps this very feed object; later checks compare by identity (===), so they hold
        // only while the feed keeps this instance.
        val post = feedPost(feed, postId)!!

        // The feed row's comment button opens the post's comments.
        assertTrue(waitFor { feedRow(main) { it === post } != null })
        click(feedRow(main) { it === post }!!.findViewById(R.id.trackComments))
        // screen is a var because the training's comments screen replaces it later in the test.
        var screen = openedComments(main)
        val list = screen.viewBinding.rvComments
        // The adapter's list holds only comments, so exactly the one seeded comment is expected
        // before anything is sent.
        assertTrue(waitFor { screen.commentsItemAdapter.currentList.map { it.content } == listOf("Who joins?") })

        screen.viewBinding.etComment.setText("Me, at seven")
        click(screen.viewBinding.ivSend)
        assertTrue(waitFor { screen.commentsItemAdapter.currentList.size == 2 })
        // The count is read right after the list grows, so it must already include the sent
        // comment: 1 seeded + 1 sent = 2.
        assertEquals(2, screen.viewModel.likeItem.commentsCount)

        // Like Olga's comment from its row, then the post from the header.
        list.scrollToPosition(2)
        // The wait's result is not asserted; if the row never appears, the !! on the next line
        // fails instead.
        waitFor { row(list, 0) != null }
        // row(list, 0) is adapter position 2, which the scroll above brought into view.
        click(row(list, 0)!!.iconImage)
        assertTrue(waitFor { screen.commentsItemAdapter.currentList[0].isLiked })
        // After one like, the comment row's title text shows the like count.
        assertEquals("1", row(list, 0)!!.titleText.text.toString())
        list.scrollToPosition(0)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        // Position 0 of the comments list is the header that carries the post's own like icon.
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView
        click(header.findViewById(R.id.likeIcon))
        assertTrue(waitFor { screen.viewModel.likeItem.isLiked })

        // Back hands the counts to the feed screen; the feed from the backend shows them too.
        main.onBackPressedDispatcher.onBackPressed()
        // Back must first return to the feed destination before the counts handed back are read.
        assertTrue(waitFor { nav.currentDestination?.id == R.id.mainFragment })
        // The same 2 comments, 1 like and liked state are expected in the LiveData handed back
        // and, on the next line, on the held post object itself.
        assertEquals(LikeItem(2, 1, true), feed.commentInfoLiveData.value)
        assertTrue(post.comments == 2 && post.likes == 1 && post.liked)
        // trackComments, the button clicked to open the comments, also shows the count as its
        // text.
        assertTrue(waitFor { feedRow(main) { it === post }?.findViewById<TextView>(R.id.trackComments)?.text.toString() == "2" })
        // loadFeed(true) fetches again, and the entry is looked up by id rather than identity, so
        // this checks the counts the backend now holds.
        feed.loadFeed(true)
        assertTrue(waitFor {
            feedPost(feed, postId)?.let { it.comments == 2 && it.likes == 1 && it.liked } == true
        })

        // A training's comments, as the feed opens them.
        val track = feed.feedUiLiveData.value!!.first { it is FeedWidgetModel.Track && it.data.track?.id == trackId } as FeedWidgetModel.Track
        // track is held like post, so its comments field can be watched after the screen closes.
        assertTrue(waitFor { feedRow(main) { it === track } != null })
        click(feedRow(main) { it === track }!!.findViewById(R.id.trackComments))
        screen = openedComments(main)
        screen.viewBinding.etComment.setText("Nice pace")
        click(screen.viewBinding.ivSend)
        // The training had no comments, so the list holds only the one just sent.
        assertTrue(waitFor { screen.commentsItemAdapter.currentList.map { it.content } == listOf("Nice pace") })
        main.onBackPressedDispatcher.onBackPressed()
        // The held track's count rising to 1 shows that back handed the new count onto that same
        // entry.
        assertTrue(waitFor { track.comments == 1 })
        assertTrue(waitFor { feedRow(main) { it === track }?.findViewById<TextView>(R.id.trackComments)?.text.toString() == "1" })
    }

    /**
     * Opening and then closing the reply panel must leave the next send as a plain comment, with
     * commentReplied null.
     */
    @Test
    fun closedReplyPanelSendsAPlainComment() {
        TestBackend.createUser("lena@example.com", "secret12")
        val lena = JsonParser.parseString(TestBackend.post("v1/auth/login/", """{"email":"lena@example.com","password":"secret12"}"""))
            .asJsonObject["token"].asString
        val postId = JsonParser.parseString(TestBackend.post("v1/feed", """{"text":"Long run Sunday","files":[]}""", lena))
            .asJsonObject["data"].asJsonObject["id"].asInt
        TestBackend.post("v1/comment/", """{"entity_type":"Post","entity_id":$postId,"content":"Which route?"}""", lena)

        val main = TestBackend.openMainScreen("petr@example.com")
        assertTrue(waitFor { main.find<MePlusFragment>()?.view != null })
        val feed = main.find<MePlusFragment>()!!.viewModel
        // feedPost is called again inside the row match, so the identity check uses whichever
        // entry the feed holds now.
        assertTrue(waitFor { feedPost(feed, postId) != null && feedRow(main) { it === feedPost(feed, postId) } != null })
        click(feedRow(main) { it === feedPost(feed, postId) }!!.findViewById(R.id.trackComments))
        val screen = openedComments(main)
        val list = screen.viewBinding.rvComments
        // The wait needs the row's view holder as well as the list entry, since the next step
        // clicks inside that row.
        assertTrue(waitFor { screen.commentsItemAdapter.currentList.size == 1 && row(list, 0) != null })

        // Start a reply to Lena's comment, then close the reply panel and send.
        click(row(list, 0)!!.badgeLayout)
        // The click on badgeLayout must make statusText visible before it can be clicked; that
        // wait is asserted.
        assertTrue(waitFor { row(list, 0)?.statusText?.visibility == View.VISIBLE })
        click(row(list, 0)!!.statusText)
        click(screen.viewBinding.ivClose)
        screen.viewBinding.etComment.setText("See you there")
        click(screen.viewBinding.ivSend)
        // 1 seeded + 1 sent = 2.
        assertTrue(waitFor { screen.commentsItemAdapter.currentList.size == 2 })
        // The sent comment is found by its content, not its position, since the list's order is
        // not asserted here.
        val sent = screen.commentsItemAdapter.currentList.first { it.content == "See you there" }
        assertEquals(null, sent.commentReplied)
    }

    /**
     * 45 seeded comments come in pages of 20: 20, then 40; sending one makes 41; the next page
     * must bring the last 5 and show the sent one only once, giving 46 rows with 46 distinct ids.
     */
    @Test
    fun aCommentSentAfterEarlierPagesLeavesEachCommentOnce() {
        TestBackend.createUser("vera@example.com", "secret12")
        val vera = JsonParser.parseString(TestBackend.post("v1/auth/login/", """{"email":"vera@example.com","password":"secret12"}"""))
            .asJsonObject["token"].asString
        val postId = JsonParser.parseString(TestBackend.post("v1/feed", """{"text":"Track night","files":[]}""", vera))
            .asJsonObject["data"].asJsonObject["id"].asInt
        // The contents run "Lap 0" to "Lap 44"; 45 is more than two pages of 20, so a third page
        // is needed.
        repeat(45) { TestBackend.post("v1/comment/", """{"entity_type":"Post","entity_id":$postId,"content":"Lap $it"}""", vera) }

        val main = TestBackend.openMainScreen("oleg@example.com")
        assertTrue(waitFor { main.find<MePlusFragment>()?.view != null })
        val feed = main.find<MePlusFragment>()!!.viewModel
        assertTrue(waitFor { feedPost(feed, postId) != null && feedRow(main) { it === feedPost(feed, postId) } != null })
        click(feedRow(main) { it === feedPost(feed, postId) }!!.findViewById(R.id.trackComments))
        val screen = openedComments(main)
        // A lambda, so each call reads the adapter's list as it is at that moment.
        val shown = { screen.commentsItemAdapter.currentList }
        assertTrue(waitFor { shown().size == 20 })
        // The list's last row asks for the next page, as loadMoreComments does.
        screen.viewModel.loadComments(screen.viewModel.entityId, screen.viewModel.entityType)
        // The second page adds 20 more: 20 + 20 = 40.
        assertTrue(waitFor { shown().size == 40 })

        screen.viewBinding.etComment.setText("Last lap")
        click(screen.viewBinding.ivSend)
        // 40 + the one just sent = 41; the last 5 seeded comments are still only on the backend.
        assertTrue(waitFor { shown().size == 41 })
        screen.viewModel.loadComments(screen.viewModel.entityId, screen.viewModel.entityType)
        // The wait accepts 46 or more so it ends even when too many rows arrive; the exact checks
        // below then report the count.
        assertTrue(waitFor { shown().size >= 46 })
        // Comparing the distinct id count with the list size means a comment shown twice cannot
        // pass.
        assertEquals(46, shown().map { it.id }.distinct().size)
        assertEquals(46, shown().size)
    }

    /** Waits as TestBackend.waitFor does, letting time pass on the main looper for the screen's short delays (like throttling, list refresh). */
    private fun waitFor(done: () -> Boolean) = TestBackend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    /**
     * Looks only at Post entries of the feed's current value and matches data.id; null while the
     * feed has no such entry or no value yet.
     */
    private fun feedPost(feed: MePlusViewModel, id: Int) =
        feed.feedUiLiveData.value.orEmpty().filterIsInstance<FeedWidgetModel.Post>().firstOrNull { it.data.id == id }

    /**
     * The wait is not asserted, so a screen that never opens fails at the !! below.
     */
    private fun openedComments(main: MainActivity): CommentsFragment {
        waitFor { main.find<CommentsFragment>()?.view != null }
        return main.find<CommentsFragment>()!!
    }

    /**
     * Comment n sits at adapter position n + 2, after two rows that come before the comments, the
     * first being the post header; null when that row is not laid out or holds another view holder
     * type.
     */
    private fun row(list: RecyclerView, comment: Int): ProfileCardBinding? =
        (list.findViewHolderForAdapterPosition(comment + 2) as? CommentsItemAdapter.CommentsItemViewHolder)?.binding
}
