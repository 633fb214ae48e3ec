/*
 * Lets a fragment pick up a deeplink URI passed in its activity's intent and route it after a
 * short delay through DeepLinkHandler's shared pending-URI and ready state.
 */
package com.belvovia.belvovia.ui.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import com.belvovia.core.BaseFragment;
import com.belvovia.core.extensions.CommonExtensionsKt;

import kotlin.Unit;

public abstract class DeeplinkHandlingFragment extends BaseFragment {
    public DeeplinkHandlingFragment(int layoutRes) {
        super(layoutRes);
    }

    /**
     * Reads the deeplink URI from the host activity's intent. When one is found, it is stored as
     * DeepLinkHandler.pendingUri and routing runs 300 ms later.
     */
    public final void handleDeeplink() {
        Activity activity = getActivity();
        Uri uri = null;
        Parcelable parcelable = null;
        // With no activity or no intent, parcelable stays null and the method does nothing.
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                Parcelable extraUri;
                // Reading the deeplink URI extra differs from API 33 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extraUri = intent.getParcelableExtra("deeplink_uri_key", Uri.class);
                } else {
                    Parcelable parcelableExtra = intent.getParcelableExtra("deeplink_uri_key");
                    // Extras that are not a Uri are dropped here, so the older path also yields
                    // either a Uri or null.
                    if (parcelableExtra instanceof Uri) {
                        parcelable = parcelableExtra;
                    }
                    extraUri = (Uri) parcelable;
                }
                uri = (Uri) extraUri;
                // parcelable now mirrors uri, so the check below passes only when a Uri was
                // actually found.
                parcelable = uri;
            }
        }
        if (parcelable != null) {
            DeepLinkHandler.Companion.setPendingUri(uri);
            CommonExtensionsKt.runDelayed(300L, () -> {
                // The ready flag is set before handlePendingDeeplink runs, and this fragment is
                // passed along as the host.
                DeepLinkHandler.Companion.setDeeplinkReady(true);
                DeepLinkHandler.Companion.handlePendingDeeplink(this, true);
                return Unit.INSTANCE;
            });
        }
    }
}
