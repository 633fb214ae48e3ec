package com.belvovia.belvovia.compose.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda
import r8.Function2

/** Restart block that calls [GreenInfoText] again with the captured arguments. */
internal class GreenInfoTextContent(
    private val modifier: Modifier?, private val text: String,
    private val color: Color, private val changed: Int,
    private val defaultFlags: Int
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, unused: Int) {
        // Setting bit 0 forces GreenInfoText to run again instead of being skipped; defaultFlags
        // passes through unchanged, so defaulted parameters stay defaulted.
        val flags = updateChangedFlags(changed or 1)
        GreenInfoText(modifier, text, color, composer, flags, defaultFlags)
    }
}
