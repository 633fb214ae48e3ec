package com.belvovia.belvovia.ui.market.code.model

import androidx.annotation.Keep
import com.belvovia.belvovia.domain.model.CouponModel
import com.belvovia.core.compose.BaseState

// ============ States ============
@Keep
data class MarketCodeState(
  override val isLoading: Boolean = false,
  override val errorMessage: String? = null,
  val coupon: CouponModel,
): BaseState()
