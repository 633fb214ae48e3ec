/*
 * Shows the privacy page in a WebView with JavaScript turned on. The plain WebViewClient keeps
 * link taps inside this view instead of handing them to a browser.
 */
package com.belvovia.belvovia.ui.health_connect

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.belvovia.belvovia.R

class HealthConnectRationaleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_connect_rationale)

        val webView = findViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl("https://app.example/site/privacy")
    }
}
