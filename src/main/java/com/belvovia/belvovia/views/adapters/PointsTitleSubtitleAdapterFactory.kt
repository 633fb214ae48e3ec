/*
 * Creates a new ThresholdAdapter, started with EmptyItems, on each call.
 */
package com.belvovia.belvovia.views.adapters

import threshold.ThresholdAdapter

object PointsTitleSubtitleAdapterFactory : () -> ThresholdAdapter {
  override fun invoke() = ThresholdAdapter(EmptyItems)
}
