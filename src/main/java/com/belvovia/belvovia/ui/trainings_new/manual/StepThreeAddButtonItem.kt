/*
 * Renders the add-media button that closes the row of uploaded files. It is called from a lazy row
 * item with that item's scope, gives the button a fixed size and wraps the action in a click
 * callback that is kept across recompositions.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvovia.belvovia.compose.widgets.AddMediaButton

/**
 * Add button shown after the uploaded files in the row.
 */
internal class StepThreeAddButtonItem(
    private val action: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = with(itemScope) {
        // A fixed 109 by 124 dp size, so the button is the same size whatever the row holds.
        val width = 109.dp
        val height = 124.dp
        val spacerModifier = Modifier
            .width(width = width)
            .height(height = height)

        // remember keyed on action keeps one wrapper instance until a different action is passed
        // in.
        AddMediaButton(
            modifier = spacerModifier,
            onClick = remember(action) { StepThreeItemClickLambda(action) }
        )
    }
}
