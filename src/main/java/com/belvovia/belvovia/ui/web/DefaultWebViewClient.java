/*
 * WebViewClient that adds nothing, so every callback keeps its default behaviour.
 */
package com.belvovia.belvovia.ui.web;

import android.webkit.WebViewClient;

public final class DefaultWebViewClient extends WebViewClient {

    public DefaultWebViewClient() {
        super();
    }

}
