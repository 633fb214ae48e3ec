/*
 * Shows the market orders list as Compose content in a fragment, drawing state from MarketOrdersVM
 * and sending the user to the order details screen. On first composition, an OrderResponse found
 * in the arguments under "order_details_key" forwards straight to details, the same route a tapped
 * order takes. Back leaves this screen and asks the parent view model to show the marketplace.
 */
package com.belvovia.belvovia.ui.market.orders

import android.os.Build
import android.os.Parcelable
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.data.network.model.response.OrderResponse
import com.belvovia.belvovia.ui.market.orders.model.MarketOrdersVM
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.core.compose.StateViewModel
import androidx.compose.ui.res.colorResource
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MarketOrdersFragment : BaseComposeFragment<MarketOrdersVM>() {

    override val viewModel: MarketOrdersVM by viewModel()
    private val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()


    @Composable
    override fun renderContent() {
        // The state is collected only while the lifecycle is at least STARTED, and each new value
        // recomposes the screen.
        val state by viewModel.state.collectAsStateWithLifecycle()

        // Opens the order passed in the arguments once, then clears it so it is not reopened
        LaunchedEffect(Unit) {
            arguments?.let { bundle ->
                val order =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // From API 33 the typed overload is used. Older versions read an untyped
                        // Parcelable and use a safe cast, so a value of another type gives null
                        // and no navigation.
                        bundle.getParcelable("order_details_key", OrderResponse::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>("order_details_key") as? OrderResponse
                    }

                order?.let {
                    // The key is cleared before navigating. If the effect runs again when the user
                    // comes back, it then finds null and does not push details again.
                    arguments?.putParcelable(
                        "order_details_key",
                        null
                    )
                    findNavController().navigate(
                        R.id.action_marketOrdersFragment_to_marketOrderDetailsFragment,
                        bundleOf("order_details_key" to it),
                        null
                    )
                }
            }
        }

        Surface(
            color = colorResource(R.color.background),
        ) {
            // onBackClick pops this fragment and then asks the shared view model to open the
            // marketplace. onForwardClick passes the tapped order under the key that the details
            // destination expects.
            MarketOrdersScreen(
                state = state,
                onBackClick = {
                    findNavController().popBackStack()
                    sharedViewModel.navigate(R.id.action_global_marketplaceFragment, null)
                },
                onForwardClick = { order ->
                    findNavController().navigate(
                        R.id.action_marketOrdersFragment_to_marketOrderDetailsFragment,
                        bundleOf("order_details_key" to order),
                        null
                    )
                }
            )
        }
    }


    companion object
}
