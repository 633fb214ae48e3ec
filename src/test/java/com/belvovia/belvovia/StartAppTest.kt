/*
 * Starts SplashActivity, lays out its window at 1080×2340, prints every visible text and draws the
 * screen into a PNG file. It then asserts that the sign-in form is there. A TextView prints its
 * text or, when that is empty, its hint. The native graphics mode lets draw produce real pixels
 * for the picture.
 */
package com.belvovia.belvovia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.belvovia.belvovia.ui.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start command: the app from its launcher activity, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest : BackendTest() {

    @Test
    fun launcherShowsSignInScreen() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val root = activity.window.decorView
        // Exact specs fix the size, so the layout does not depend on Robolectric's default
        // display.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 2340)
        val views = mutableListOf<View>()
        collect(root, views)
        println("Screen of ${activity.javaClass.simpleName}:")
        views.filterIsInstance<TextView>().forEach {
            val text = it.text?.toString().orEmpty().ifEmpty { it.hint?.toString().orEmpty() }
            if (text.isNotBlank()) println("  [${it.javaClass.simpleName}] $text")
        }
        val bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        // The path is relative to the working directory of the test run.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")

        // At least two visible fields and the visible sign-in button make up the form.
        assertTrue(views.filterIsInstance<EditText>().size >= 2)
        assertTrue(views.any { it is Button && it.id == R.id.splashSigninBtn })
    }

    private fun collect(view: View, into: MutableList<View>) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so the children
        // of a gone layout are not listed.
        if (view.visibility != View.VISIBLE) return
        into += view
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }
}
