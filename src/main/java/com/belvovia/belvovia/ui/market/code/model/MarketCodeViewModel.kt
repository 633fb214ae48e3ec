package com.belvovia.belvovia.ui.market.code.model

import com.belvovia.belvovia.domain.model.CouponModel
import com.belvovia.core.compose.StateViewModel

/**
 * Holds the coupon handed over by the purchase screen.
 */
class MarketCodeViewModel(coupon: CouponModel) :
    StateViewModel<MarketCodeState>(MarketCodeState(coupon = coupon))
