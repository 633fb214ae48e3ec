/*
 * Draws a row of equal-width tabs for any enum values, highlights the one equal to selectedTab and
 * reports clicks through onTabClick. The row keeps no state: a click changes the highlight only
 * once the caller passes a new selectedTab. Labels come from getTabLabel, which is composable, so
 * it may call composables such as stringResource.
 */
package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple

/**
 * With an empty tabs list, only the padded, rounded background is drawn.
 */
@Composable
fun TabSelector(
    modifier: Modifier = Modifier,
    tabs: List<Enum<*>>,
    selectedTab: Enum<*>,
    onTabClick: (Enum<*>) -> Unit,
    getTabLabel: @Composable (Enum<*>) -> String
) {
    // The 6dp padding insets the tabs, so their 10dp corners sit inside the row's 15dp corners.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(15.dp))
            .background(colorResource(id = R.color.buttonBorder))
            .padding(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (tab in tabs) {
            // Unselected tabs use the row's own colour and blend into it. Tabs are matched by
            // equality, so a selectedTab not in tabs leaves none highlighted.
            val colorRes = if (tab == selectedTab) {
                R.color.buttonNormal
            } else {
                R.color.buttonBorder
            }
            // weight(1f) gives each tab an equal share: with three tabs, each takes a third of the
            // row's inner width.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(colorResource(id = colorRes))
                    .padding(vertical = 6.dp)
                    .clickableWithoutRipple(
                        onClick = {
                            onTabClick(tab)
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The text colour is the same for every tab; only the background marks the
                // selection.
                Text(
                    text = getTabLabel(tab),
                    style = TextStyle(
                        color = colorResource(R.color.dark_text),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.advent_pro_600))
                    )
                )
            }
        }
    }
}
