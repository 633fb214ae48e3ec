/*
 * Fills a lazy list for the trainings screen with a sticky tab header, one row per UI model, and a
 * trailing blank spacer. The object captures one state snapshot and its callbacks at construction.
 * Invoke is then called from a lazy list builder with the list scope and the scroll state. Each
 * model's runtime type picks its widget, and the track callbacks are handed to the rows that
 * accept them.
 */
package com.belvovia.belvovia.ui.trainings_new.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.DateWithTrainingData
import com.belvovia.belvovia.ui.trainings_new.list.model.NewTrainingsListState
import com.belvovia.belvovia.ui.trainings_new.widget.TrainingActivityWidget
import com.belvovia.belvovia.ui.trainings_new.widget.TableHeaderWidget
import com.belvovia.belvovia.ui.trainings_new.widget.TrainingWidget
import com.belvovia.belvovia.ui.trainings_new.widget.YearHeaderWidget
import com.belvovia.belvovia.ui.trainings_new.widget.TrainingFeedWidget

import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.ui.trainings_new.widget.TrainingFeedItem as TrainingFeedEntryModel
import com.belvovia.belvovia.ui.trainings_new.widget.TrainingActivityItem as TrainingActivityWidgetModel
import com.belvovia.belvovia.ui.trainings_new.widget.TableHeaders as TableHeaderWidgetModel
import com.belvovia.belvovia.ui.trainings_new.widget.YearHeaderItem as YearHeaderWidgetModel

internal class PaginatedLazyColumnContent(
    private val state: NewTrainingsListState,
    private val onTabSelected: (NewTrainingsListState.Tab) -> Unit,
    private val onClick: () -> Unit,
    private val onItemClick: (Track) -> Unit,
    private val onCommentsClick: (Track) -> Unit,
    private val onLikeClick: (Track) -> Unit,
    private val onShareClick: (Track) -> Unit
) {
    /**
     * This function is not composable. It only registers items on the given scope, and their
     * content lambdas run later during composition. The order of the calls sets the item order:
     * header first, then the models, then the spacer.
     */
    @OptIn(ExperimentalFoundationApi::class)
    operator fun invoke(
        paddingValues: LazyListScope,
        listState: LazyListState,
    ) {
        // The header stays pinned while rows scroll beneath it. Because it reads
        // firstVisibleItemIndex, it recomposes whenever that index changes.
        paddingValues.stickyHeader {
            HeaderWithTabSelection(
                selectedTab = state.selectedTab,
                onTabSelected = onTabSelected,
                onClick = onClick,
            )
            // Divider under the header once the list is scrolled
            if (listState.firstVisibleItemIndex != 0) {
                Box(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth(1f)
                        .background(colorResource(R.color.grey), RectangleShape)
                )
            }
        }

        // The list is read once, so the count and every index lookup below use the same list.
        val items = state.uiModels
        // No keys are given, so rows are identified by position. The content type lambda returns
        // null for every index, so all rows share one type for reuse.
        paddingValues.items(
            count = items.size,
            key = null,
            contentType = { index ->
                items[index]
                null
            },
            itemContent = { index ->
                when (val item = items[index]) {
                    is DateWithTrainingData -> TrainingWidget(
                        trainingData = item,
                        onTrainingClick = { onItemClick(it.track) }
                    )

                    is YearHeaderWidgetModel -> {
                        YearHeaderWidget(data = item)
                    }

                    is TableHeaderWidgetModel -> {
                        TableHeaderWidget()
                    }

                    is TrainingActivityWidgetModel -> {
                        // Shading alternates on the index into the whole model list, headers
                        // included. For example, index 4 is selected and index 5 is not.
                        TrainingActivityWidget(data = item, selected = index % 2 == 0)
                    }

                    is TrainingFeedEntryModel -> {
                        // Feed rows get the item callback and all three action callbacks directly.
                        // A model of any other type falls to the empty branch and draws nothing.
                        TrainingFeedWidget(
                            training = item,
                            onTrainingClick = onItemClick,
                            onCommentsClick = onCommentsClick,
                            onLikeClick = onLikeClick,
                            onShareClick = onShareClick
                        )
                    }

                    else -> {}
                }
            }
        )

        // A trailing 150 dp blank item lets the last row scroll that far above the list's bottom
        // edge.
        paddingValues.item {
            Spacer(modifier = Modifier.height(150.dp))
        }
    }
}
