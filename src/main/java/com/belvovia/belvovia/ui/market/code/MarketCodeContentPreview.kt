/*
 * Two Android Studio previews render MarketCodeContent with the same sample coupon, one in the
 * default theme and one in night mode. Each passes its own no-op click objects, so clicking in the
 * preview does nothing.
 */
package com.belvovia.belvovia.ui.market.code

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.belvovia.belvovia.domain.model.CouponModel

@Preview
@Composable
private fun MarketCodeContentPreview() {
	MarketCodeContent(
		CouponModel("1223", "https://google.com"),
		MarketCodePreviewCopyClick,
		MarketCodePreviewMarketPlaceClick,
		MarketCodePreviewContinueShoppingClick,
	)
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun MarketCodeContentPreviewDark() {
	MarketCodeContent(
		CouponModel("1223", "https://google.com"),
		MarketCodeDarkPreviewCopyClick,
		MarketCodeDarkPreviewMarketPlaceClick,
		MarketCodeDarkPreviewContinueShoppingClick,
	)
}
