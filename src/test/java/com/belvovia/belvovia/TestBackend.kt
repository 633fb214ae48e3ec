package com.belvovia.belvovia

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.belvovia.belvovia.ui.MainActivity
import com.belvovia.belvovia.ui.SplashActivity
import androidx.startup.InitializationProvider
import com.belvovia.stubs.backend.BackendServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** One stand-in backend for the whole run; the app's base URL setting points at it before the app starts. */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty("belvovia.baseUrl", it.baseUrl()) }
    }

    private val http = OkHttpClient()

    fun post(path: String, json: String, token: String? = null): String {
        val request = Request.Builder().url(server.baseUrl() + path)
            .post(json.toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("Authorization", "Bearer $token") }
            .build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    /** A finished account: registered, e-mail confirmed, name set. */
    fun createUser(email: String, password: String) {
        post("v1/auth/register", """{"email":"$email","password":"$password","first_name":"Anna"}""")
        post("v1/auth/confirm-email-by-code", """{"email":"$email","code":"${server.lastCodeFor(email)}"}""")
    }

    /** Runs the main looper until [done] holds or ten seconds pass; network calls run on their own threads. */
    fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** What a device does before the main screen runs: androidx.startup's provider from the manifest (WorkManager). */
    fun startHost() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.belvovia.belvovia.androidx-startup")
    }

    /**
     * A new account signs in from the launcher's form; the MainActivity intent it hands on starts,
     * with an optional boolean [extra]. [beforeMain] runs in between, signed in.
     */
    fun openMainScreen(email: String, extra: String? = null, beforeMain: () -> Unit = {}): MainActivity {
        startHost()
        createUser(email, "secret12")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.findViewById<EditText>(R.id.etInputName).setText(email)
        splash.findViewById<EditText>(R.id.etInputEmail).setText("secret12")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        splash.findViewById<View>(R.id.splashSigninBtn).performClick()
        check(waitFor { shadowOf(splash).peekNextStartedActivity() != null })
        beforeMain()
        val intent = shadowOf(splash).nextStartedActivity.apply { if (extra != null) putExtra(extra, true) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }
}
