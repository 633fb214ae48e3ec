/*
 * Hosts the bonuses screen in Compose. State from MarketBonusesVM is collected and passed into
 * MarketBonusesContent along with click callbacks. Both buy actions pop this screen, then ask the
 * shared main view model to open the volt packages screen. Transaction clicks navigate to order
 * details through this fragment's own controller.
 */
package com.belvovia.belvovia.ui.market.bonuses

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.data.network.model.response.OrderResponse
import com.belvovia.belvovia.ui.market.bonuses.model.MarketBonusesVM
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.core.extensions.intOrZero
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MarketBonusesFragment : BaseComposeFragment<MarketBonusesVM>() {

    private val bonusesViewModel: MarketBonusesVM by viewModel()
    private val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()

    @Composable
    override fun renderContent() {
        // Collected with lifecycle awareness, so each new state recomposes this content while the
        // view is active.
        val state = bonusesViewModel.state.collectAsStateWithLifecycle().value
        val bonuses = state.bonuses.intOrZero
        // A null transaction list is rendered as an empty one.
        val transactions = state.transactions.orEmpty()
        MarketBonusesContent(
            bonuses = bonuses,
            transactions = transactions,
            onBuyBonuses = { buyBonuses() },
            onBuyVolt = { buyVolt() },
            onTransactionClick = { order -> openTransaction(order) },
        )
    }

    /**
     * Hands the base class the same Koin-provided instance used above.
     */
    override val viewModel: MarketBonusesVM get() = bonusesViewModel

    private fun buyBonuses() {
        findNavController().popBackStack()
        sharedViewModel.navigate(R.id.voltPackagesFragment, null)
    }

    private fun buyVolt() {
        findNavController().popBackStack()
        // The openMarket flag is the only difference from buyBonuses, which passes no arguments.
        val bundle = Bundle().apply { putBoolean("openMarket", true) }
        sharedViewModel.navigate(R.id.voltPackagesFragment, bundle)
    }

    private fun openTransaction(transaction: OrderResponse) {
        // Clears this fragment's own argument under the key; the detail screen receives the order
        // in a fresh bundle.
        arguments?.putParcelable("order_details_key", null)
        findNavController().navigate(
            R.id.orderDetailsFragment,
            bundleOf("order_details_key" to transaction)
        )
    }
}
