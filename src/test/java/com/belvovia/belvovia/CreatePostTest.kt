/*
 * Tests the create-post screen reached from the own profile, and its companion carries helpers
 * that other tests import. find walks the fragment tree through child fragment managers, and
 * feedRow scrolls the feed page to the first matching entry and returns that row. click moves the
 * shadow clock 2 seconds before performing a click. The first test answers the photo picker with a
 * file, submits, reads the created post from the back stack's saved state, then edits it from the
 * feed row's menu. The second checks that a refusal toast is not shown again when the screen's
 * view is rebuilt.
 */
package com.belvovia.belvovia

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.SplashActivity
import com.belvovia.belvovia.ui.me_plus.MePlusFragment
import com.belvovia.belvovia.ui.me_plus.MePlusNavHostFragment
import com.belvovia.belvovia.ui.me_plus.list.FeedListPageFragment
import com.belvovia.belvovia.ui.me_plus.post.CreatePostFragment
import com.belvovia.belvovia.ui.profile.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** A post with a photo from the system picker, made from the own profile, then edited from the feed. */
@RunWith(RobolectricTestRunner::class)
class CreatePostTest : BackendTest() {
    /**
     * These members are imported by CommentsTest and ChallengeDescriptionTest.
     */
    companion object {
        /**
         * The reified type lets callers write main.find<CreatePostFragment>(); the search starts
         * at the activity's top-level fragments.
         */
        inline fun <reified T : Fragment> FragmentActivity.find(): T? = find(supportFragmentManager.fragments, T::class.java)

        /**
         * For each fragment in list order, a match is returned, otherwise its children are
         * searched first, so a match nested under an earlier sibling wins over a later sibling;
         * null when nothing matches.
         */
        fun <T> find(fs: List<Fragment>, type: Class<T>): T? =
            fs.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager.fragments, type) }

        /** The feed page's row of the first entry matching [match], scrolled into view. */
        fun feedRow(main: MainActivity, match: (FeedWidgetModel) -> Boolean): View? {
            // Null while the feed page is not in the tree, so callers can keep waiting on it.
            val page = main.find<FeedListPageFragment>() ?: return null
            // indexOfFirst gives -1 on no match, turned into null here; the index into
            // fullFeedUiLiveData is then used as the list's adapter position.
            val index = page.viewModel.fullFeedUiLiveData.value.orEmpty().indexOfFirst(match).takeIf { it >= 0 } ?: return null
            page.binding.recyclerView.scrollToPosition(index)
            // Idling 50 ms on the main looper lets the scroll lay out the row; without it the view
            // holder lookup can return null.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            return page.binding.recyclerView.findViewHolderForAdapterPosition(index)?.itemView
        }

        /**
         * Collects the text of every TextView under v, depth first in child order; views that are
         * not TextViews add nothing.
         */
        fun texts(v: View): List<String> =
            if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

        fun click(v: View) {
            // The clock moves 2 seconds before each click, so the screens take every click as far
            // apart from the last one.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            v.performClick()
        }
    }

    @Test
    fun postWithPickedPhotoShowsInFeedThenIsEdited() {
        val main = TestBackend.openMainScreen("poster@example.com")
        assertTrue(TestBackend.waitFor { main.find<MePlusFragment>()?.view != null })
        val nav = main.find<MePlusNavHostFragment>()!!.navController
        val feed = main.find<MePlusFragment>()!!.viewModel

        // The avatar opens the own profile, whose add button opens the new post.
        click(main.find<MePlusFragment>()!!.binding.logoutBtn)
        // The button must be visible, not just present, before it is clicked.
        assertTrue(TestBackend.waitFor { main.find<ProfileFragment>()?.takeIf { it.view != null }?.binding?.createPostButton?.isVisible == true })
        click(main.find<ProfileFragment>()!!.binding.createPostButton)
        assertTrue(TestBackend.waitFor { main.find<CreatePostFragment>()?.view != null })
        var screen = main.find<CreatePostFragment>()!!
        // The submit button's text tells create from edit: label_create_post here, edit_post in
        // the edit pass below.
        assertEquals(main.getString(R.string.label_create_post), screen.viewBinding.submitButton.text.toString())
        screen.viewBinding.descriptionInput.inputEdit.setText("Morning run by the river")
        // This starts the system picker for a result, which the test answers below.
        click(screen.viewBinding.addMediaLayout)

        // The system photo picker answers with the picked image.
        val photo = File(main.cacheDir, "river.jpg").apply {
            // A real 40 by 30 JPEG is written to the cache dir, so the picked Uri points to a
            // readable image.
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The picker intent the click started is taken, and RESULT_OK with the file's Uri as data
        // is delivered for it, as the picker would.
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // An image with an id is one the backend has taken; submitting before that could send the
        // post without the file.
        assertTrue(TestBackend.waitFor { screen.viewModel.savedImagesLiveData.value.orEmpty().any { it.id != null } })

        click(screen.viewBinding.submitButton)
        assertTrue(TestBackend.waitFor { nav.currentDestination?.id == R.id.fragment_profile })
        // The created post is handed back in the profile entry's saved state under "post_updated";
        // the !! fails if nothing came back.
        val created = nav.currentBackStackEntry!!.savedStateHandle.get<FeedWidgetModel.Post>("post_updated")!!
        assertEquals("Morning run by the river", created.data.text)
        // One file: the photo picked above.
        assertEquals(1, created.data.files?.size)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(TestBackend.waitFor { nav.currentDestination?.id == R.id.mainFragment })

        // The refreshed feed shows it; its menu edits it: the screen opens with its text, the new text replaces the entry.
        feed.loadFeed(true)
        assertTrue(TestBackend.waitFor { feedRow(main) { it.id == created.id } != null })
        // The options button shows a popup menu, whose item listener is then called directly with
        // the edit item rather than clicking a menu view.
        click(feedRow(main) { it.id == created.id }!!.findViewById(R.id.optionsBtn))
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.edit))
        assertTrue(TestBackend.waitFor { main.find<CreatePostFragment>()?.view != null })
        screen = main.find<CreatePostFragment>()!!
        assertEquals("Morning run by the river", screen.viewBinding.descriptionInput.inputEdit.text.toString())
        assertEquals(main.getString(R.string.edit_post), screen.viewBinding.submitButton.text.toString())
        screen.viewBinding.descriptionInput.inputEdit.setText("Evening run by the river")
        click(screen.viewBinding.submitButton)
        // After the edit the screen goes back to the feed, unlike the create pass, which landed on
        // the profile.
        assertTrue(TestBackend.waitFor { nav.currentDestination?.id == R.id.mainFragment })
        // The row found by id must now show the new text, so the feed entry was replaced with the
        // edited one.
        assertTrue(TestBackend.waitFor { feedRow(main) { it.id == created.id }?.let { row -> texts(row).contains("Evening run by the river") } == true })
    }

    @Test
    fun aRefusedPostsMessageIsNotShownAgainByANewView() {
        val main = TestBackend.openMainScreen("blank@example.com")
        assertTrue(TestBackend.waitFor { main.find<MePlusFragment>()?.view != null })
        click(main.find<MePlusFragment>()!!.binding.logoutBtn)
        assertTrue(TestBackend.waitFor { main.find<ProfileFragment>()?.takeIf { it.view != null }?.binding?.createPostButton?.isVisible == true })
        click(main.find<ProfileFragment>()!!.binding.createPostButton)
        assertTrue(TestBackend.waitFor { main.find<CreatePostFragment>()?.view != null })
        val screen = main.find<CreatePostFragment>()!!

        // Only spaces: the backend refuses the post and the screen says why.
        screen.viewBinding.descriptionInput.inputEdit.setText("   ")
        // A description of only spaces is sent; the backend's refusal shows exactly one toast.
        click(screen.viewBinding.submitButton)
        assertTrue(TestBackend.waitFor { ShadowToast.shownToastCount() == 1 })

        // The screen's view is laid out anew, as on coming back to it: the old message is not shown again.
        screen.parentFragmentManager.beginTransaction().detach(screen).commitNow()
        screen.parentFragmentManager.beginTransaction().attach(screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.view != null)
        // The count is still 1, so the new view did not show the refusal again.
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
