package com.belvovia.belvovia.ui.trainings_new.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.widgets.PaginatedLazyColumn
import com.belvovia.belvovia.ui.trainings_new.list.model.NewTrainingsListState
import com.belvovia.belvovia.ui.trainings_new.list.model.NewTrainingsListState.Tab
import com.belvovia.belvovia.ui.trainings_new.widget.TableTabRow
import uimodel.UiModel

/**
 * Основная разметка экрана тренировок.
 * Реализует таблицу, вкладки и пагинированный список.
 */
@Composable
fun NewTrainingsListContent(
	state: NewTrainingsListState,
	onRefresh: () -> Unit,
	onAddClick: () -> Unit,
	onItemClick: (UiModel) -> Unit,
	onDeleteClick: (UiModel) -> Unit,
	onEditClick: (UiModel) -> Unit,
	onCopyClick: (UiModel) -> Unit,
	onMoreClick: (UiModel) -> Unit,
	onTabSelected: (Tab) -> Unit,
	onRetry: () -> Unit
) {
	// Keyed only on trainings, so the effect restarts when that list changes but not when only the
	// tab or the loading flag changes.
	LaunchedEffect(key1 = state.trainings) {
		newTrainingsListLoadEffect(state, onRefresh)
	}

	Column(
		modifier = Modifier
		.fillMaxSize()
		.background(colorResource(id = 2131099677)),
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		// Only the BY_DATE tab spaces items 16.dp apart; table and feed rows sit flush. onLoadMore
		// reuses onRefresh, the same callback handed to the effect above.
		PaginatedLazyColumn(
			verticalArrangement = Arrangement.spacedBy(
				if (state.selectedTab == Tab.BY_DATE) 16.dp else 0.dp
			),
			isLoading = state.isLoading,
			onLoadMore = onRefresh,
			onAddClick = onAddClick,
			onItemClick = onItemClick,
		) {
			// onMoreClick is passed on under the name onExtraClick.
			newTrainingsListFeedContent(
				state = state,
				onTabSelected = onTabSelected,
				onDeleteClick = onDeleteClick,
				onEditClick = onEditClick,
				onCopyClick = onCopyClick,
				onExtraClick = onMoreClick,
				onRetry = onRetry
			)
		}
	}
}

/**
 * Шапка экрана с кнопкой добавления и переключателем вкладок.
 */
@Composable
fun HeaderWithTabSelection(
	tab: Tab,
	onTabSelected: (Tab) -> Unit,
	onClick: () -> Unit
) {
	// Uses the same background resource as the screen's Column, so the header matches the screen
	// behind the list.
	Column(
		modifier = Modifier
		.background(colorResource(id = 2131099677))
		.padding(horizontal = 22.dp),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Spacer(modifier = Modifier.height(24.dp))

		Row(verticalAlignment = Alignment.CenterVertically) {
			Text(
				text = stringResource(id = R.string.training_screen_header),
				style = TextStyle(
					color = colorResource(id = 2131100608),
					fontSize = 28.sp,
					fontFamily = FontFamily(Font(2131296273))
				)
			)

			// Takes all free width, pushing the add button to the end of the row.
			Spacer(modifier = Modifier.weight(1f))

			// clip comes before background and clickable, so both the fill and the click ripple
			// stay inside the 30.dp circle.
			Box(
				modifier = Modifier
				.size(30.dp)
				.clip(CircleShape)
				.background(colorResource(id = 2131099889))
				.clickable { onClick() },
				contentAlignment = Alignment.Center
			) {
				Image(
					painter = painterResource(id = R.drawable.ic_add_circle),
					contentDescription = "add",
					colorFilter = ColorFilter.tint(colorResource(id = 2131099690)),
				)
			}
		}

		Spacer(modifier = Modifier.height(20.dp))

		// Tabs appear in Tab declaration order, so reordering the enum reorders them. The selected
		// Tab itself is passed, not its index.
		TableTabRow(
			tabs = NewTrainingsListState.Tab.entries,
			selectedTabIndex = tab,
			onTabSelected = { onTabSelected(it) },
			tabTitleRes = { it.stringRes }
		)

		Spacer(modifier = Modifier.height(15.dp))
	}
}
