/*
 * Wraps a single InfoBannerView, which is both the only bound view and the root that getRoot
 * returns.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.belvovia.belvovia.views.InfoBannerView;

public final class InfoBannerBinding2 implements ViewBinding {
    public final InfoBannerView bannerView;

    public InfoBannerBinding2(InfoBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public View getRoot() {
        return this.bannerView;
    }
}
