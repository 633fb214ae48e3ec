/*
 * Sample InfoSection with the product-details title over a fixed placeholder name.
 */
package com.belvovia.belvovia.ui.market.orders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belvovia.belvovia.R

/**
 * Top-level and private, so it can only be built and invoked inside this file.
 */
private class InfoSectionPreviewLambda {

    @Composable
    operator fun invoke() {
        InfoSection(
            modifier = Modifier,
            title = R.string.market_product_details_title,
            content = {
                Text(
                    text = "Jane Doe"
                )
            }
        )
    }
}
