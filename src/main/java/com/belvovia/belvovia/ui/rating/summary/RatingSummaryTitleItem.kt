/*
 * Emits the rating summary heading as a lazy list item: the localized report title in the
 * secondary colour and light font, between two spacers.
 */
package com.belvovia.belvovia.ui.rating.summary

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belvovia.belvovia.R

@Composable
internal fun LazyItemScope.RatingSummaryTitleItem() {
    // Spacer, text and spacer are emitted in order into the item's layout, giving space above and
    // below the title.
    Spacer(modifier = Modifier.height(24.dp))
    Text(
        text = stringResource(R.string.your_report),
        style = TextStyle(
            color = colorResource(id = R.color.secondary),
            fontSize = 28.sp,
            fontFamily = FontFamily(Font(R.font.poppins_light))
        )
    )
    Spacer(modifier = Modifier.height(8.dp))
}
