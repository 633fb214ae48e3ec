/*
 * Holds the state of the market order details screen, starting with a false flag and two null
 * fields, and replaces it whenever order details are set.
 */
package com.belvovia.belvovia.ui.market.orders.model;

import com.belvovia.belvovia.data.network.model.response.OrderResponse;
import com.belvovia.core.compose.StateViewModel;

public final class MarketOrderDetailsVM extends StateViewModel<MarketOrderDetailsState> {
    public MarketOrderDetailsVM() {
        super(new MarketOrderDetailsState(false, null, null));
    }

    public final void setOrderDetails(OrderResponse orderResponse) {
        // The next state is built from the current one by SetOrderDetailsUpdate, which receives
        // the given response.
        updateState((receiver, state) -> new SetOrderDetailsUpdate(orderResponse).invoke(state));
    }
}
