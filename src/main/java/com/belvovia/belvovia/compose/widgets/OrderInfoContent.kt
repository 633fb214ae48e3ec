package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.belvovia.belvovia.data.network.model.response.OrderResponse
import kotlin.jvm.internal.Lambda
import r8.Function2

/** Restart block that calls [OrderInfo] again with the captured arguments. */
internal class OrderInfoContent(
    private val modifier: Modifier?, private val order: OrderResponse,
    private val offset: Float, private val changed: Int,
    private val defaultFlags: Int
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, unused: Int) {
        val flags = updateChangedFlags(changed or 1)
        // Bit 0 forces OrderInfo to run again with the captured order and offset; defaultFlags
        // keeps defaulted parameters defaulted.
        OrderInfo(modifier, order, offset, composer, flags, defaultFlags)
    }
}
