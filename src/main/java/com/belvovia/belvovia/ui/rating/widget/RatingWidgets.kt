/*
 * Stateless Compose widgets for a rating screen: a place cell that shows a medal or a number plus
 * a movement arrow, a tournament header row, a sticky three-column table header, and a progress
 * bar with start and end dates. Each widget draws only from the models and strings it is given.
 * Taps are passed back to the caller through lambdas that receive the summary, so any expanded or
 * collapsed state lives with the caller. Text shares one bold font family, with colours read from
 * resources.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.utils.formatDate
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.compose.widgets.LinearProgressBar
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.data.network.model.response.RatingSummary
import java.util.Locale

@Composable
fun RatingPlaceWidget(rating: RatingModel) {
    Box(
        modifier = Modifier
            .widthIn(min = 30.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Reading the place into a local means the null check, the range check and the `when`
            // all use the same value.
            val place = rating.place
            // Top three places get a medal, everything else shows the number
            if (place != null && place <= 3) {
                Image(
                    modifier = Modifier
                        .size(18.dp),
                    painter = painterResource(
                        id = when (place) {
                            // The branch admits every place up to 3, so anything other than 1 or
                            // 2, including 0 or a negative place, takes the `else` drawable.
                            1 -> R.drawable.ic_gold_medal
                            2 -> R.drawable.ic_slive_medal
                            else -> R.drawable.ic_bronse_medal
                        }
                    ),
                    contentDescription = ""
                )
            } else {
                // A null place shows "-" and a place above 3 shows its number; for example, place
                // 7 renders as "7".
                Text(
                    modifier = Modifier.widthIn(min = 18.dp),
                    text = place?.toString() ?: "-",
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = colorResource(id = R.color.common_bg),
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.vazir_bold))
                    )
                )
            }

            Spacer(
                modifier = Modifier
                    .height(4.dp)
            )

            // The arrow appears only when both place and oldPlace are non-null. A lower number
            // ranks higher, so place 4 with oldPlace 6 shows the up triangle, and place 5 with
            // oldPlace 2 shows the down one. An unchanged place also shows the up triangle.
            rating.place?.let { place ->
                rating.oldPlace?.let { oldPlace ->
                    Image(
                        modifier = Modifier
                            .size(8.dp),
                        painter = painterResource(
                            id = if (place <= oldPlace) {
                                R.drawable.ic_triangle
                            } else {
                                R.drawable.ic_triangle_down
                            }
                        ),
                        contentDescription = "place arrow"
                    )
                }
            }
        }
    }
}


/**
 * Row for one tournament. The image, the gap after it and the name all call onTournamentClick;
 * onSelected can be reached only through the chevron, which is drawn only while expanded is true.
 */
@Composable
fun RatingSummaryHeader(
    summary: RatingSummary,
    expanded: Boolean,
    onSelected: (RatingSummary) -> Unit,
    onTournamentClick: (RatingSummary) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(fraction = 1f),
        verticalAlignment = Alignment.CenterVertically
    ) {

        SoftwareAsyncImage(
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(10.dp))
                .clickableWithoutRipple { onTournamentClick(summary) },
            model = summary.photo,
            contentDescription = "tournament image",
            contentScale = ContentScale.Crop
        )

        // The gap is clickable too, so the tournament tap area runs from the image through to the
        // name without a dead strip.
        Spacer(
            modifier = Modifier
                .width(12.dp)
                .clickableWithoutRipple { onTournamentClick(summary) }
        )

        // Weight 1 makes the name take all leftover width, which pushes the chevron to the end of
        // the row.
        Text(
            modifier = Modifier
                .weight(weight = 1f)
                .clickableWithoutRipple { onTournamentClick(summary) },
            text = summary.name ?: "-",
            style = TextStyle(
                color = colorResource(id = R.color.common_bg),
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.vazir_bold))
            )
        )

        Spacer(modifier = Modifier.width(12.dp))

        // When collapsed, nothing follows the trailing spacer, so this row offers no way to fire
        // onSelected.
        if (expanded)
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(colorResource(id = R.color.summary_circle_background))
                    .clickableWithoutRipple { onSelected(summary) },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_chevron_up),
                    contentDescription = "arrow"
                )
            }
    }
}

/**
 * Column widths follow weights 1:3:2, so the first column gets one sixth of the row, the name two
 * sixths... more precisely half, and the score one third.
 */
@Composable
fun StickyTableHeader(nameTitle: String, scoreTitle: String) {
    // Modifier order matters here. The first background fills the full width behind the 18dp side
    // padding, then the clip rounds the inset area, card_surface paints inside it, and the last
    // padding spaces the text.
    Row(
        modifier = Modifier
            .background(colorResource(id = R.color.border_res_1))
            .fillMaxWidth(fraction = 1f)
            .padding(horizontal = 18.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(colorResource(id = R.color.card_surface))
            .padding(horizontal = 18.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The first column's title comes from a fixed string resource, not from the parameters.
        Text(
            modifier = Modifier.weight(weight = 1f),
            text = stringResource(id = R.string.tournament_month_desc),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = colorResource(id = R.color.common_bg),
                fontSize = 10.sp,
                fontFamily = FontFamily(Font(R.font.vazir_bold))
            )
        )

        // Locale.ROOT keeps the uppercasing the same on every device, whatever its locale.
        Text(
            modifier = Modifier.weight(weight = 3f),
            text = nameTitle.uppercase(Locale.ROOT),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colorResource(id = R.color.common_bg),
                fontSize = 10.sp,
                fontFamily = FontFamily(Font(R.font.vazir_bold))
            )
        )

        Text(
            modifier = Modifier.weight(weight = 2f),
            text = scoreTitle.uppercase(Locale.ROOT),
            textAlign = TextAlign.End,
            style = TextStyle(
                color = colorResource(id = R.color.common_bg),
                fontSize = 10.sp,
                fontFamily = FontFamily(Font(R.font.vazir_bold))
            )
        )
    }
}

/**
 * Emits a progress bar, a spacer and a row with no container of its own, so they are laid out by
 * whatever layout the caller places them in.
 */
@Composable
fun SummaryDateRange(summary: RatingSummary) {

    // The raw value must match the input pattern; the output keeps only a two-digit day and the
    // abbreviated month name.
    val dateStart = summary.dateStart.formatDate(
        inputPattern = "yyyy-MM-dd HH:mm:ss",
        outputPattern = "dd MMM"
    )
    val dateEnd = summary.dateEnd.formatDate(
        inputPattern = "yyyy-MM-dd HH:mm:ss",
        outputPattern = "dd MMM"
    )

    // Progress is treated as a percentage; 75 becomes 0.75 of the bar.
    LinearProgressBar(progress = summary.progress / 100F)

    Spacer(modifier = Modifier.height(6.dp))

    Row(
        modifier = Modifier
            .fillMaxWidth(fraction = 1f)
    ) {
        // Both dates get equal weight, so each takes half the row. The start date sits at the
        // start edge and the end date is aligned to the end edge.
        Text(
            modifier = Modifier.weight(weight = 1f),
            text = dateStart,
            style = TextStyle(
                color = colorResource(id = R.color.common_bg),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.vazir_bold))
            )
        )

        Text(
            modifier = Modifier.weight(weight = 1f),
            text = dateEnd,
            textAlign = TextAlign.End,
            style = TextStyle(
                color = colorResource(id = R.color.common_bg),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.vazir_bold))
            )
        )
    }
}
