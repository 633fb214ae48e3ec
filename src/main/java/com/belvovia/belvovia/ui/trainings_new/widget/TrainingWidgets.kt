/*
 * Compose widgets that draw a three-column training table: a rounded header row, one data row per
 * activity, and a year caption. The header and the data rows share the same 22dp side padding, a
 * weight of 1f on each Text and start alignment. Their columns line up only while both keep three
 * equally weighted cells. Each widget is stateless and reads everything from its parameters and
 * resources, so the caller decides which row is selected and where captions appear.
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
import com.belvovia.core.extensions.formatCountShort
import com.belvovia.core.extensions.formatWithSpaces
import com.belvovia.belvovia.ui.trainings_new.widget.TrainingActivityItem
import com.belvovia.belvovia.ui.trainings_new.widget.YearHeaderItem

/**
 * The bottom padding of 16dp comes before the clip and background, so it spaces the header from
 * the next item instead of enlarging its white box; the vertical 8dp padding after background sits
 * inside the box.
 */
@Composable
fun TableHeaderWidget() {
    // Start alignment is shared by all three titles so they begin at the same x as the data cells
    // below, which use the same value.
    val alignment = TextAlign.Start
    Row(
        modifier = Modifier
            .padding(start = 22.dp, end = 22.dp, bottom = 16.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(15.dp))
            .background(colorResource(id = R.color.white_background))
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each title gets weight 1f, so the width left after padding is split into equal thirds;
        // titles use the 600 font while data rows use the 400.
        Text(
            text = stringResource(id = R.string.training_map_trainings_table_header_name),
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colorResource(R.color.dark_text),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.advent_pro_600))
            ),
            textAlign = alignment
        )
        Text(
            text = stringResource(id = R.string.training_map_trainings_table_header_year),
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colorResource(R.color.dark_text),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.advent_pro_600))
            ),
            textAlign = alignment
        )
        Text(
            text = stringResource(id = R.string.training_map_trainings_table_header_place),
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colorResource(R.color.dark_text),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.advent_pro_600))
            ),
            textAlign = alignment
        )

    }
}

/**
 * Renders one table row from a TrainingActivityItem; selected only changes the background, and the
 * 5dp corner radius keeps rows visually lighter than the 15dp header.
 */
@Composable
fun TrainingActivityWidget(
    data: TrainingActivityItem,
    selected: Boolean
) {
    val alignment = TextAlign.Start
    Row(
        modifier = Modifier
            .padding(horizontal = 22.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(5.dp))
            .background(
                colorResource(
                    id = if (selected) {
                        R.color.white_background
                    } else {
                        R.color.buttonNormal
                    }
                )
            )
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = data.name,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colorResource(R.color.dark_text),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.advent_pro_400))
            ),
            textAlign = alignment
        )
        // A null value prints "-" so the cell shows a placeholder rather than blank text.
        Text(
            text = data.value?.let {
                // formatCountShort needs a Context, taken from LocalContext, which is only
                // readable here because this lambda runs during composition.
                it.formatCountShort(LocalContext.current)
            } ?: "-",
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colorResource(R.color.dark_text),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.advent_pro_400))
            ),
            textAlign = alignment
        )
        // amount is used without a null check and is formatted through formatWithSpaces, which
        // takes no Context.
        Text(
            text = data.amount.formatWithSpaces(),
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colorResource(R.color.dark_text),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.advent_pro_400))
            ),
            textAlign = alignment
        )
    }
}

@Composable
fun YearHeaderWidget(data: YearHeaderItem) {
    // The year is passed as the format argument of training_map_results_year_format; 22sp makes
    // the caption larger than the 16sp rows, and the 22dp start padding keeps it aligned with the
    // table edge.
    Text(
        modifier = Modifier.padding(start = 22.dp, top = 20.dp, bottom = 24.dp),
        text = stringResource(id = R.string.training_map_results_year_format, data.year),
        style = TextStyle(
            color = colorResource(R.color.dark_text),
            fontSize = 22.sp,
            fontFamily = FontFamily(Font(R.font.advent_pro_600))
        )
    )
}
