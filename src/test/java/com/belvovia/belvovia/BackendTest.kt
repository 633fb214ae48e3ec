package com.belvovia.belvovia

import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.koin.core.context.stopKoin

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
        Thread.currentThread().name = hostThreadName
        stopKoin()
    }
}
