/*
 * Shows one market order's details in Compose: on first composition it reads an OrderResponse from
 * the fragment arguments and passes it to the view model, then draws the view model's state,
 * collected only while the lifecycle is active. Back pops the navigation stack, and tapping a
 * value copies the coupon code to the clipboard.
 */
package com.belvovia.belvovia.ui.market.orders

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Parcelable
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.colorResource
import androidx.core.os.BundleCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.data.network.model.response.OrderResponse
import com.belvovia.belvovia.ui.market.orders.model.MarketOrderDetailsVM
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.belvovia.belvovia.R

class MarketOrderDetailsFragment : BaseComposeFragment<MarketOrderDetailsVM>() {

    override val viewModel: MarketOrderDetailsVM by viewModel()

    @Composable
    override fun renderContent() {
        val state by viewModel.state.collectAsStateWithLifecycle()
        // Keyed on Unit, this runs once when renderContent enters composition, not on each
        // recomposition; missing arguments pass null to setOrderDetails.
        LaunchedEffect(Unit) {
            viewModel.setOrderDetails(
                arguments?.let {
                    // API 33 and above use the typed lookup; older versions read a plain
                    // Parcelable and cast it, giving null if the stored value is not an
                    // OrderResponse.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        BundleCompat.getParcelable(
                            it,
                            "order_details_key",
                            OrderResponse::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelable<Parcelable>("order_details_key") as? OrderResponse
                    }
                }
            )
        }
        // Background color resource of the screen
        Surface(color = colorResource(R.color.market_screen_background)) {
            MarketOrderDetails(
                state = state,
                onBackClick = {
                    findNavController().popBackStack()
                },
                onValueClick = { couponCode ->
                    val clipboard =
                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Coupon code", couponCode)
                    clipboard.setPrimaryClip(clip)
                },
            )
        }
    }
}
