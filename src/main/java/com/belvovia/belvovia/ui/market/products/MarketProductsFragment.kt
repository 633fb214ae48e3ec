/*
 * Renders the market product list with Compose and opens a payment bottom sheet for whichever
 * product the user chooses to buy. The chosen product is kept in remembered Compose state: setting
 * it shows the sheet, and when the sheet's visibility flag turns false a LaunchedEffect clears the
 * choice again. Tapping a product hides the bottom navigation and opens its details screen, and
 * onResume shows the navigation again. The buy callback passes the coupon it receives to the
 * coupons screen.
 */
package com.belvovia.belvovia.ui.market.products

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.domain.model.MarketProduct
import com.belvovia.belvovia.ui.market.payment.MarketPaymentBottomSheet
import com.belvovia.belvovia.ui.market.products.model.MarketProductsVM
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.core.extensions.intOrZero
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MarketProductsFragment : BaseComposeFragment<MarketProductsVM>() {

    @Composable
    override fun renderContent() {

        // Collection stops while the lifecycle is below STARTED, so the screen gets no state
        // updates while it is in the background.
        val uiState by productsViewModel.state.collectAsStateWithLifecycle()

        // Null means no sheet is shown, while a non-null product both shows the sheet and supplies
        // the price id used for buying.
        val selectedProduct = remember { mutableStateOf<MarketProduct?>(null) }

        // SCREEN
        MarketProductsScreen(
            state = uiState,
            onBuyClick = { product ->
                selectedProduct.value = product
            },
            onProductClick = {
                sharedViewModel.hideBottomNav()
                findNavController().navigate(
                    R.id.productFragment,
                    bundleOf("product_details_key" to it),
                    null
                )
            },
            onClose = {
                findNavController().navigateUp()
                sharedViewModel.navigate(R.id.homeFragment, null)
            }
        )

        // BOTTOM SHEET
        selectedProduct.value?.let { product ->

            val sheetVisible = remember { mutableStateOf(true) }

            // Clears the selection once the sheet has been dismissed
            LaunchedEffect(sheetVisible.value) {
                // The effect also runs on first composition, when the flag is still true and
                // nothing happens. Clearing the selection removes this whole block and its
                // remembered sheetVisible from composition, so the next selection starts with the
                // sheet visible again.
                if (!sheetVisible.value) {
                    selectedProduct.value = null
                }
            }

            MarketPaymentBottomSheet(
                shownState = sheetVisible,
                product = selectedProduct.value,
                availableBonuses = uiState.availableBonuses.intOrZero(),

                onBuyClick = {
                    productsViewModel.buyProduct(product.price.id) { coupon ->
                        findNavController().navigate(
                            R.id.couponsFragment,
                            bundleOf("coupon_param" to coupon),
                            null
                        )
                    }
                },
                onBackClick = {
                    sheetVisible.value = false
                }
            )
        }
    }

    private val productsViewModel by viewModel<MarketProductsVM>()
    /**
     * This view model is scoped to the activity, so the bottom-navigation calls reach a host
     * outside this fragment.
     */
    private val sharedViewModel by sharedViewModel<MainFragmentSharedViewModel>()

    /**
     * Hands the base class the same instance this fragment uses, so both work with one view model.
     */
    override val viewModel: MarketProductsVM get() = productsViewModel

    override fun onResume() {
        super.onResume()
        // Brings back the bottom navigation that was hidden before opening product details, once
        // this screen is shown again.
        sharedViewModel.showBottomNav()
    }
}
