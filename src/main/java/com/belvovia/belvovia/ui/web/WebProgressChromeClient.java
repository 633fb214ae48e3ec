/*
 * Sends WebView loading progress to the owning WebViewFragment's progress bar and animates each
 * update. A callback that comes without a view is ignored.
 */
package com.belvovia.belvovia.ui.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebProgressChromeClient extends WebChromeClient {
    public final WebViewFragment fragment;

    public WebProgressChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (view != null) {
            // newProgress is the platform's 0 to 100 load percentage.
            fragment.getBinding().progressBar.setProgress(newProgress, true);
        }
    }
}
