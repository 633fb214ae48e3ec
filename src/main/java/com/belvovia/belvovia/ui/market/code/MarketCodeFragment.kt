/*
 * Shows the coupon code screen in Compose, backed by a view model that Koin builds from the coupon
 * parcelable in the fragment arguments. The view model's state is collected with the lifecycle,
 * and its coupon feeds three callbacks: copy the code to the clipboard, open the market link, or
 * navigate up.
 */
package com.belvovia.belvovia.ui.market.code

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.core.extensions.openUri
import com.belvovia.belvovia.ui.market.code.model.MarketCodeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MarketCodeFragment : BaseComposeFragment<MarketCodeViewModel>() {

	/**
	 * Koin passes the coupon parcelable in as the view model's parameter. If there are no
	 * arguments or the key is absent, null is passed instead.
	 */
	override val viewModel by viewModel<MarketCodeViewModel> {
		parametersOf(
			arguments?.let { arguments ->
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					arguments.getParcelable(ARG_COUPON_PARAM, Parcelable::class.java)
				} else {
					@Suppress("DEPRECATION")
					arguments.getParcelable<Parcelable>(ARG_COUPON_PARAM)
				}
			}
		)
	}

	@Composable
	override fun renderContent() {
		val context = LocalContext.current
		// Collection pauses while the lifecycle is below STARTED, and each new state recomposes
		// the screen with its coupon.
		val coupon = viewModel.state.collectAsStateWithLifecycle().value.coupon

		// Copy replaces the primary clip with coupon.code as plain text, and continue shopping
		// pops one destination.
		MarketCodeContent(
			couponModel = coupon,
			onCopyClick = {
				val clipboard =
					context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
				val clip =
					ClipData.newPlainText("Coupon code", coupon.code)
				clipboard.setPrimaryClip(clip)
			},
			onMarketPlaceClick = { openUri(context, Uri.parse(coupon.marketLink)) },
			onContinueShoppingClick = { findNavController().navigateUp() },
		)
	}

	companion object {
		/**
		 * Callers must put the coupon parcelable under this key.
		 */
		const val ARG_COUPON_PARAM = "coupon_param"
	}
}
