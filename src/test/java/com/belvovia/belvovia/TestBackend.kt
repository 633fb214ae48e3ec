package com.belvovia.belvovia

import android.os.Looper
import androidx.startup.InitializationProvider
import com.belvovia.stubs.backend.BackendServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
        val end = System.currentTimeMillis() + 10_000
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
}
