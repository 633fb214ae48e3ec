package com.belvovia.belvovia

import android.os.Looper
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * A test class against the one stand-in backend. The UI thread is named "main", as a device names it
 * (`runDelayed` picks its dispatcher by that name); Koin stops after each test, as the app's process does.
 */
abstract class BackendTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            TestBackend.server
        }
    }

    private val hostThreadName = Thread.currentThread().name

    @Before
    fun nameUiThread() {
        Thread.currentThread().name = "main"
    }

    @After
    fun stopApp() {
        // Replies and loads still under way land on the UI thread while this test's host stands, not during the next
        // test's set-up, where a frame they ask for would find no application.
        repeat(5) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        Thread.currentThread().name = hostThreadName
        stopKoin()
    }
}
