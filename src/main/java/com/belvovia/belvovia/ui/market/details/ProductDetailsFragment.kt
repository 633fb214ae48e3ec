/*
 * Shows the product details screen, reads a MarketProduct from the fragment arguments and hands it
 * to the view model, then draws the screen from the view model's state. Back pops the navigation
 * stack. Buy calls the view model, and when its callback gives a coupon, the fragment moves to the
 * market code screen with that coupon under "coupon_param".
 */
package com.belvovia.belvovia.ui.market.details

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.domain.model.MarketProduct
import com.belvovia.belvovia.ui.market.details.model.ProductDetailsVM
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProductDetailsFragment : BaseComposeFragment<ProductDetailsVM>() {
  override val viewModel: ProductDetailsVM by viewModel()
  @Composable
  override fun renderContent() {
    val state = viewModel.state.collectAsStateWithLifecycle().value
    // Keyed on Unit, so the arguments are read once when this enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
      val product = arguments?.let {
        // API 33 added the typed getParcelable. Older versions use the deprecated call plus a safe
        // cast, which gives null for a wrong type.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
          it.getParcelable(ProductDetailsFragment.PRODUCT_KEY, MarketProduct::class.java)
        } else {
          @Suppress("DEPRECATION")
          it.getParcelable<Parcelable>(ProductDetailsFragment.PRODUCT_KEY) as? MarketProduct
        }
      }

      // A missing or mistyped argument leaves the view model unset.
      product?.let { viewModel.setProductDetails(it) }
    }

    ProductDetailsScreen(
      state = state,
      onBackClick = {
        findNavController().popBackStack()
      },
      onBuyClick = {
        viewModel.buy { coupon ->
          findNavController().navigate(
            resId = R.id.action_product_details_to_marketCode,
            args = bundleOf("coupon_param" to coupon)
          )
        }
      }
    )
  }
  companion object {
    internal const val PRODUCT_KEY = "product_details_key"
  }
}
