/*
 * Ends TrackerWebActivity once the tracker auth callback URL starts loading. It shows the
 * activity's layout view, waits one second on the main dispatcher, then returns RESULT_OK and
 * finishes.
 */
package com.belvovia.belvovia.ui.registration

import android.app.Activity
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.belvovia.core.extensions.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TrackerWebViewClient(private val activity: TrackerWebActivity) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Any URL containing this substring matches, whatever its host. The coroutine runs in
        // lifecycleScope, so it is cancelled if the activity is destroyed during the delay.
        if (url?.contains("tracker/auth-callback") == true) {
            activity.binding.layout.show()
            activity.lifecycleScope.launch(context = Dispatchers.Main) {
                delay(1000L)
                activity.apply {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }
}
