/*
 * Shows a web page in a WebView; the URL comes from the fragment's "url" argument, is read in
 * onCreate and is loaded in onViewCreated. Cookies are accepted, including third-party ones for
 * this WebView, and the Facebook login manager is set to log in through a web view only, so a
 * login flow can run inside the page. Page progress goes through a WebProgressChromeClient that is
 * handed this fragment.
 */
package com.belvovia.belvovia.ui.web

import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.fragment.app.viewModels
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentWebViewBinding
import com.belvovia.core.BaseFragment
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.belvovia.core.extensions.viewBinding

class WebViewFragment : BaseFragment(R.layout.fragment_web_view) {
    override val viewModel: WebViewModel by viewModels()
    override val binding: FragmentWebViewBinding by viewBinding(FragmentWebViewBinding::bind)
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no "url" argument the WebView is set up but nothing is loaded.
        url = arguments?.getString("url")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val webProgressChromeClient = WebProgressChromeClient(this)
        val defaultWebViewClient = DefaultWebViewClient()

        CookieManager.getInstance().setAcceptCookie(true)
        LoginManager.getInstance().loginBehavior = LoginBehavior.WEB_VIEW_ONLY
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)

        binding.webView.apply {
            // Cache and back history are wiped each time the view is created.
            clearCache(true)
            clearHistory()

            // Clients are assigned before loadUrl so the first page load already goes through
            // them.
            webViewClient = defaultWebViewClient
            webChromeClient = webProgressChromeClient
            url?.let { loadUrl(it) }
            settings.apply {
                javaScriptEnabled = true
                pluginState = WebSettings.PluginState.ON
                userAgentString = System.getProperty("http.agent")
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptCanOpenWindowsAutomatically = true
                cacheMode = WebSettings.LOAD_DEFAULT
            }
        }
    }

    override fun onViewReady() {
    }

    companion object
}
