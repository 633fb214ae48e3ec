/*
 * Shows a web page for connecting a tracker, loading the URL carried by a
 * ConnectTrackerResponseNotConnected from the intent. A TrackerWebViewClient watches the loads and
 * closes the activity when the callback URL is reached. That client is swapped for a plain
 * WebViewClient in onStop and reattached in onRestart, so loads while stopped cannot trigger the
 * finish.
 */
package com.belvovia.belvovia.ui.registration

import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.belvovia.belvovia.data.network.model.response.ConnectTrackerResponseNotConnected
import com.belvovia.core.extensions.getSerializableCompat
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.belvovia.belvovia.databinding.IncludedBinding

class TrackerWebActivity : AppCompatActivity() {

    lateinit var binding: IncludedBinding

    private var trackerData: ConnectTrackerResponseNotConnected? = null

    private lateinit var trackerWebViewClient: TrackerWebViewClient

    companion object {
        const val EXTRA_KEY = "tracker_data_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the extras or the key are missing, and then no page is loaded.
        trackerData = intent.extras?.getSerializableCompat(key = EXTRA_KEY)

        binding = IncludedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Kept in a field so onRestart can reattach the same instance.
        trackerWebViewClient = TrackerWebViewClient(activity = this)

        CookieManager.getInstance().setAcceptCookie(true)
        // Makes Facebook SDK logins run in a web view rather than the Facebook app.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY)
        // Lets pages from other domains set cookies in this WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        binding.webView.apply {
            clearCache(true)
            clearHistory()
            webChromeClient = WebChromeClient()
            webViewClient = trackerWebViewClient
            trackerData?.url?.let {
                loadUrl(it)
            }
            settings.apply {
                javaScriptEnabled = true
                @Suppress("DEPRECATION")
                pluginState = WebSettings.PluginState.ON
                // Sends the system's default HTTP user agent from the http.agent property instead
                // of the WebView's own.
                userAgentString = System.getProperty("http.agent")
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptCanOpenWindowsAutomatically = true
                cacheMode = WebSettings.LOAD_DEFAULT
            }
        }
    }

    override fun onStop() {
        super.onStop()
        val emptyWebViewClient = WebViewClient()
        binding.webView.webViewClient = emptyWebViewClient
    }

    override fun onRestart() {
        super.onRestart()
        binding.webView.webViewClient = trackerWebViewClient
    }
}
