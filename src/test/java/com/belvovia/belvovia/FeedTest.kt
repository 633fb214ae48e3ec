/*
 * Runs the feed tab against the test backend, with two users whose posts, training and event
 * sign-ups are seeded before sign-in. The helpers follow CreatePostTest's: a fragment finder, a
 * 2-second clock move before each click, and a waitFor that idles the main looper 50 ms per poll.
 * Rows are located through the page view model's fullFeedUiLiveData: an entry's index is used as
 * the adapter position, the list is scrolled there, and the row is returned once laid out. The
 * first test signs in through the splash screen and acts on many kinds of entries; the second
 * reopens the filter dialog.
 */
package com.belvovia.belvovia

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belvovia.belvovia.data.network.model.response.FeedItem
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.SplashActivity
import com.belvovia.belvovia.ui.common.likedUsers.LikesAuthorsBottomSheet
import com.belvovia.belvovia.ui.filter.FiltersDialogFragment
import com.belvovia.belvovia.ui.me_plus.MePlusFragment
import com.belvovia.belvovia.ui.me_plus.daily_goal.DailyGoalBottomSheet
import com.belvovia.belvovia.ui.me_plus.list.ComplaintDialogFragment
import com.belvovia.belvovia.ui.me_plus.list.FeedListPageFragment
import com.google.gson.JsonParser
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowSystemClock
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

/** The feed tab: every kind of entry and the next page, likes, a complaint, a friend request, deleting one's own post, the daily progress and goal, the type and filter choices. */
@RunWith(RobolectricTestRunner::class)
class FeedTest : BackendTest() {

    /**
     * Logs in over HTTP with the password the test users are created with and returns the token
     * from the reply.
     */
    private fun token(email: String) =
        JsonParser.parseString(TestBackend.post("v1/auth/login", """{"email":"$email","password":"secret12"}""")).asJsonObject["token"].asString

    /**
     * A plain OkHttp GET to the test server with a bearer token, used to read what the backend
     * holds; the body is read inside use, so the response is closed.
     */
    private fun get(path: String, token: String) = okhttp3.OkHttpClient().newCall(
        okhttp3.Request.Builder().url(TestBackend.server.baseUrl() + path).header("Authorization", "Bearer $token").build()
    ).execute().use { it.body!!.string() }

    /**
     * The same search as CreatePostTest's find, with the arguments in the other order and bounded
     * to Fragment.
     */
    private inline fun <reified T : Fragment> FragmentActivity.find(): T? = find(T::class.java, supportFragmentManager.fragments)

    private fun <T : Fragment> find(type: Class<T>, fs: List<Fragment>): T? =
        fs.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(type, it.childFragmentManager.fragments) }

    /** As TestBackend.waitFor, letting the main looper's clock run so that views get laid out. */
    private fun waitFor(done: () -> Boolean) = TestBackend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    /**
     * The 2-second clock move makes every click count as far apart from the last one.
     */
    private fun click(v: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        v.performClick()
    }

    /**
     * Collects the text of every TextView under v, depth first in child order.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    /** The row at [index] of the page, scrolled into view. */
    private fun FeedListPageFragment.rowAt(index: Int): View? {
        // A negative index, as indexOfFirst gives on no match, returns null without scrolling.
        if (index < 0) return null
        // There is no looper idle here: the scrolled row shows up only once a later waitFor poll
        // lets layout run, so callers retry.
        binding.recyclerView.scrollToPosition(index)
        return binding.recyclerView.findViewHolderForAdapterPosition(index)?.itemView
    }

    /**
     * Finds the post entry whose text equals the given text, and keeps the row only if it shows
     * that text, so a view still bound to another entry is not taken.
     */
    private fun FeedListPageFragment.row(text: String): View? =
        rowAt(viewModel.fullFeedUiLiveData.value.orEmpty().indexOfFirst { (it.data as? FeedItem.PostFeedType)?.text == text })?.takeIf { text in texts(it) }

    /**
     * Returns the row at once if laid out; otherwise it waits, and the test fails with the text as
     * its message.
     */
    private fun FeedListPageFragment.shown(text: String): View = row(text) ?: run { assertTrue(text, waitFor { row(text) != null }); row(text)!! }

    /**
     * Same as shown, by index.
     */
    private fun FeedListPageFragment.shownAt(index: Int): View = rowAt(index) ?: run { assertTrue(waitFor { rowAt(index) != null }); rowAt(index)!! }

    /**
     * The first TextView, depth first, whose text is exactly the given text; filter options are
     * found this way and then cast to CompoundButton.
     */
    private fun withText(v: View, text: String): View? =
        if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { withText(g.getChildAt(it), text) } }

    /**
     * Runs the item listener of the most recently shown popup menu for the given item id.
     */
    private fun pickMenuItem(id: Int) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
    }

    @Test
    fun feedShowsEntriesAndActsOnThem() {
        TestBackend.startHost()
        TestBackend.createUser("bob@example.com", "secret12")
        val bob = token("bob@example.com")
        TestBackend.post("v1/feed", """{"text":"Bob ran by the lake"}""", bob)
        // 20 more posts made after the first push that post past the first page, so it shows only
        // after the next page is loaded.
        repeat(20) { TestBackend.post("v1/feed", """{"text":"Bob's note $it"}""", bob) }
        TestBackend.post("v1/activity/create", """{"type_id":1,"name":"Lake loop","data":{"distance":5000,"moving_time":1800}}""", bob)
        TestBackend.createUser("mia@example.com", "secret12")
        val mia = token("mia@example.com")
        TestBackend.post("v1/feed", """{"text":"Mia's first note"}""", mia)
        TestBackend.post("v1/event/1/register", "{}", bob)
        TestBackend.post("v1/event/1/register", "{}", mia)

        // The splash screen is filled in as the ids stand: the email goes in etInputName, the
        // password in etInputEmail.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.findViewById<EditText>(R.id.etInputName).setText("mia@example.com")
        splash.findViewById<EditText>(R.id.etInputEmail).setText("secret12")
        click(splash.findViewById(R.id.splashSigninBtn))
        // Not asserted; if no activity was started, the nextStartedActivity below is null.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        // MainActivity is built from the intent the splash screen started, as the app would open
        // it.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()

        // Posts and the activity of both users show on the first tab.
        assertTrue(waitFor { main.find<FeedListPageFragment>()?.row("Mia's first note") != null })
        val page = main.find<FeedListPageFragment>()!!
        val vm = page.viewModel
        // Scrolled to its end, the list brings the next page, with Bob's first post.
        val list = page.binding.recyclerView
        // Each poll starts a smooth scroll to the last row only while the list is idle, so a
        // running scroll is not restarted; reaching the end loads the next page, which moves the
        // last index further.
        assertTrue(waitFor {
            if (list.scrollState == RecyclerView.SCROLL_STATE_IDLE) list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
            page.row("Bob ran by the lake") != null
        })
        // stderr is redirected into a buffer while each kind of entry is bound, so a printed date
        // parse error can be checked afterwards.
        val errors = ByteArrayOutputStream()
        val stderr = System.err
        System.setErr(PrintStream(errors, true))
        for (kind in listOf(FeedWidgetModel.Track::class, FeedWidgetModel.Friends::class, FeedWidgetModel.EventTournament::class, FeedWidgetModel.RecordTrack::class,
                FeedWidgetModel.ManualActivity::class, FeedWidgetModel.TopFive::class, FeedWidgetModel.Pulse::class, FeedWidgetModel.Article::class))
            // For each kind, the first entry of that kind is scrolled to and must get a row; an
            // absent kind gives -1, and the failure is named by the class's simple name.
            assertTrue(kind.simpleName, waitFor { page.rowAt(vm.fullFeedUiLiveData.value!!.indexOfFirst { kind.isInstance(it) }) != null })
        // An older article's date is in the form the app reads: it shows as a day and time, with no parse error on the way.
        val article = page.shownAt(vm.fullFeedUiLiveData.value!!.indexOfLast { it is FeedWidgetModel.Article })
        // stderr is restored before the assertions, so a failure message is not swallowed by the
        // buffer.
        System.setErr(stderr)
        // The shape is two-digit day, two-digit month, four-digit year, then hours and minutes.
        assertTrue(article.findViewById<TextView>(R.id.newsRelativeTime).text.matches(Regex("""\d\d\.\d\d\.\d{4} \d\d:\d\d""")))
        assertTrue(errors.toString(), "Unparseable date" !in errors.toString())

        // Like Bob's post, then see who liked it.
        click(page.shown("Bob ran by the lake").findViewById(R.id.likeImg))
        // After one like the count reads "1".
        assertTrue(waitFor { page.row("Bob ran by the lake")?.findViewById<TextView>(R.id.likesCount)?.text == "1" })
        click(page.shown("Bob ran by the lake").findViewById(R.id.likesCount))
        // The likes sheet must list the name the test expects for the signed-in user; the same
        // name is looked for in the incoming friend requests below.
        assertTrue(waitFor { main.find<LikesAuthorsBottomSheet>()?.view?.let { "Anna" in texts(it).joinToString() } == true })
        main.find<LikesAuthorsBottomSheet>()!!.dismiss()

        // Report Bob's activity, then ask him to be a friend, from its menu.
        val track = vm.fullFeedUiLiveData.value!!.indexOfFirst { it is FeedWidgetModel.Track }
        // The track index found above is reused for both menus, as the list is not expected to
        // change in between.
        click(page.shownAt(track).findViewById(R.id.optionsBtn))
        pickMenuItem(R.id.complaint)
        // Not asserted; the !! on the next line fails if the dialog never shows.
        waitFor { main.find<ComplaintDialogFragment>()?.view != null }
        main.find<ComplaintDialogFragment>()!!.requireView().findViewById<EditText>(R.id.reasonInput).setText("Not a real run")
        click(main.find<ComplaintDialogFragment>()!!.requireView().findViewById(R.id.submitButton))
        // complaintSuccessLiveData turning true shows the backend took the complaint.
        assertTrue(waitFor { vm.complaintSuccessLiveData.value == true })
        click(page.shownAt(track).findViewById(R.id.optionsBtn))
        pickMenuItem(R.id.add_to_friends)
        assertTrue(waitFor { vm.showSnackLiveData.value == true })
        // The request is checked on the backend itself, through the other user's incoming friend
        // list.
        assertTrue("Anna" in get("v1/friend/incoming", bob))

        // Delete Mia's own post from its menu.
        click(page.shown("Mia's first note").findViewById(R.id.optionsBtn))
        pickMenuItem(R.id.delete)
        // The dialog's negative button is the one that deletes, as the check that follows
        // requires.
        click((ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(Dialog.BUTTON_NEGATIVE))
        // Both the row and every entry whose data mentions the text must be gone.
        assertTrue(waitFor { page.row("Mia's first note") == null && vm.fullFeedUiLiveData.value!!.none { it.data.toString().contains("Mia's first note") } })

        // Daily progress: the day before, then back; then a new daily goal.
        fun progressDate() = (vm.feedDailyProgressLiveData.value as FeedWidgetModel.DailyProgress).data.date
        // Today's date in yyyy-MM-dd from the local clock, the same form the widget's date is
        // compared in.
        val today = DateTime().toString("yyyy-MM-dd")
        // Row 0 is the daily progress widget; its back and next buttons move the shown date by one
        // day.
        click(page.shownAt(0).findViewById(R.id.backButton))
        assertTrue(waitFor { progressDate() == DateTime().minusDays(1).toString("yyyy-MM-dd") })
        click(page.shownAt(0).findViewById(R.id.nextButton))
        assertTrue(waitFor { progressDate() == today })
        click(page.shownAt(0).findViewById(R.id.setGoalsButton))
        assertTrue(waitFor { main.find<DailyGoalBottomSheet>()?.view != null })
        val sheet = main.find<DailyGoalBottomSheet>()!!.requireView()
        // The steps field is an included layout whose own EditText has the id editTextView.
        sheet.findViewById<View>(R.id.steps).findViewById<EditText>(R.id.editTextView).setText("12000")
        click(sheet.findViewById(R.id.button))
        // The saved target is read back from the widget's data and compared as the number 12000.
        assertTrue(waitFor { (vm.feedDailyProgressLiveData.value as FeedWidgetModel.DailyProgress).data.steps?.target?.toInt() == 12000 })

        // Posts only; then all entries again, narrowed to running in the filters.
        val feedScreen = main.find<MePlusFragment>()!!
        click(feedScreen.binding.typePost)
        // The list must be non-empty as well as all posts, so an empty list cannot pass.
        assertTrue(waitFor { vm.fullFeedUiLiveData.value!!.let { it.isNotEmpty() && it.all { e -> e is FeedWidgetModel.Post } } })
        click(feedScreen.binding.typeAll)
        // The wait also needs no feed request running, so the filters are applied to a settled
        // feed.
        assertTrue(waitFor { vm.fullFeedUiLiveData.value!!.any { it is FeedWidgetModel.Track } && !vm.isFeedRequestRunning })
        click(feedScreen.binding.newFilters)
        assertTrue(waitFor { main.find<FiltersDialogFragment>()?.view?.let { withText(it, "Running") } != null })
        val filters = main.find<FiltersDialogFragment>()!!
        (withText(filters.requireView(), "Running") as CompoundButton).isChecked = true
        click(filters.binding.btnApplyFilters)
        // Running keeps training entries and drops posts.
        assertTrue(waitFor { vm.fullFeedUiLiveData.value!!.let { it.any { e -> e is FeedWidgetModel.Track } && it.none { e -> e is FeedWidgetModel.Post } } })
    }

    @Test
    fun theFiltersShowTheChosenSportWhenOpenedAgain() {
        val main = TestBackend.openMainScreen("ivy@example.com")
        assertTrue(waitFor { main.find<MePlusFragment>()?.view != null })
        val feedScreen = main.find<MePlusFragment>()!!
        // running() looks the option up anew on each call, since reopening makes a new dialog
        // view.
        fun running() = main.find<FiltersDialogFragment>()?.view?.let { withText(it, "Running") } as CompoundButton?
        click(feedScreen.binding.newFilters)
        assertTrue(waitFor { running() != null })
        running()!!.isChecked = true
        click(main.find<FiltersDialogFragment>()!!.binding.btnApplyFilters)
        // The dialog must be gone before it is reopened, so the next lookup finds the new one.
        assertTrue(waitFor { main.find<FiltersDialogFragment>() == null })
        // Opened again, the dialog shows the sport chosen before as checked.
        click(feedScreen.binding.newFilters)
        assertTrue(waitFor { running() != null })
        // The checked state must come from the choice applied before, not from the old dialog's
        // view.
        assertTrue(running()!!.isChecked)
    }
}
