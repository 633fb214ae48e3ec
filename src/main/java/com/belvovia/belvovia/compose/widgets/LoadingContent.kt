/*
 * Shows one indeterminate circular indicator in the app's purple color, with no text or callbacks.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.belvovia.belvovia.R

/**
 * A progress indicator centred on the whole screen.
 */
@Composable
fun LoadingContent() {
    // fillMaxSize fills the parent's bounds, and the indicator is centred within them.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = colorResource(R.color.purple))
    }
}
