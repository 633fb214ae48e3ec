/*
 * Draws the close drawable as an icon, tinted with the linear_date_background_start colour, for
 * the manual training screen.
 */
package com.belvovia.belvovia.ui.trainings_new.manual

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.belvovia.belvovia.R

@Composable
fun NewManualTrainingCloseIcon() {
    Icon(
        painter = painterResource(id = R.drawable.close),
        contentDescription = "closeImage",
        tint = colorResource(id = R.color.linear_date_background_start)
    )
}
