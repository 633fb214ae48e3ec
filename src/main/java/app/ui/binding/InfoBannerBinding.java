/*
 * Wraps a single InfoBannerView, which is both the only view held and the root returned by
 * getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.belvovia.belvovia.views.InfoBannerView;

public final class InfoBannerBinding
implements ViewBinding {

  public final InfoBannerView bannerView;

  public InfoBannerBinding(InfoBannerView bannerView) {

    this.bannerView = bannerView;
  }

  @Override
  public View getRoot() {

    return this.bannerView;
  }

}
