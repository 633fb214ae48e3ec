package com.belvovia.belvovia.ui.rating.steps

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.rating.steps.model.RatingStepsState
import com.belvovia.belvovia.ui.rating.steps.model.StepStatisticsByDayUiModel

/**
 * The opt-in is needed because stickyHeader below is an experimental foundation API; the file does
 * not compile without it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun RatingStepsContent(
    state: RatingStepsState,
    onBack: () -> Unit,
    onAction: (RatingStepsAction) -> Unit
) {
    LazyColumn() {
        item {
            Text(
                text = stringResource(R.string.last_steps_analysis),
                style = TextStyle(
                    color = colorResource(R.color.text),
                    fontSize = 22.sp,
                    fontFamily = FontFamily(Font(R.font.jura)),
                )
            )
        }
        item {
            Spacer(modifier = Modifier.height(12.dp))
        }

        // Everything above this header scrolls away, and then it stays pinned at the top while the
        // day rows scroll beneath it.
        stickyHeader {
            StepsStickyHeader()
        }

        item {
            Spacer(modifier = Modifier.height(24.dp))
        }

        // Each day gets one row, in the order of state.stepsData. If the list is empty, the title,
        // header and spacers still show.
        items(state.stepsData) { stepStatisticsByDay ->
            Column(horizontalAlignment = Alignment.Start) {
                DayStepsStatistics(stepStatisticsByDay)
                // A one-dp divider follows every day, the last one included.
                Box(
                    Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(colorResource(id = R.color.divider), RectangleShape)
                )
            }
        }

        item {
            Spacer(modifier = Modifier.height(150.dp))
        }
    }
}

@Composable
fun StepsStickyHeader() {
}

@Composable
fun DayStepsStatistics(stepStatisticsByDay: StepStatisticsByDayUiModel) {
}
