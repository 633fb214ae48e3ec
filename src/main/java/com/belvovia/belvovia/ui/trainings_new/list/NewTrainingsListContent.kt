/*
 * Builds the new-trainings list screen from a NewTrainingsListState and a set of callbacks,
 * keeping no state of its own. NewTrainingsListContent fills the screen with a background-coloured
 * column holding a PaginatedLazyColumn. That list's content comes from PaginatedLazyColumnContent,
 * which receives the tab, add, item, comment, like and share callbacks. A launched effect re-runs
 * loadNextPageEffect whenever the trainings list changes. HeaderWithTabSelection draws the title,
 * a round add button and a selector over every Tab.
 */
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
import com.belvovia.belvovia.ui.trainings_new.widget.TabSelector
import com.belvovia.belvovia.domain.model.Track
import androidx.compose.foundation.layout.PaddingValues

/**
 * Основная разметка экрана тренировок.
 * Реализует таблицу, вкладки и пагинированный список.
 */
@Composable
fun NewTrainingsListContent(
	state: NewTrainingsListState,
	onRefresh: () -> Unit,
	onRetry: () -> Unit,
	onAppBarOffsetChanged: (Int) -> Unit,
	onTabClick: (Tab) -> Unit,
	onComment: (Track) -> Unit,
	onLike: (Track) -> Unit,
	onShare: (Track) -> Unit,
	onTrainingClick: (Track) -> Unit,
	onFabClick: () -> Unit
) {
	// Keyed on state.trainings, so the effect restarts each time a different list arrives. It is
	// passed the whole state and onRefresh, the same callback the list below uses as loadMore.
	LaunchedEffect(key1 = state.trainings) {
		loadNextPageEffect(state, onRefresh)
	}

	Column(
		modifier = Modifier
		.fillMaxSize()
		.background(colorResource(id = R.color.list_screen_background)),
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		// isRefreshing mirrors state.isLoading. The list's onRefresh runs onRetry, while loadMore
		// runs onRefresh. The content lambda invokes the value returned by
		// PaginatedLazyColumnContent with the list scope and listState.
		PaginatedLazyColumn(
			padding = PaddingValues(0.dp),
			isRefreshing = state.isLoading,
			loadMore = onRefresh,
			onRefresh = onRetry,
			onScroll = onAppBarOffsetChanged,
		) { listState ->
			PaginatedLazyColumnContent(
				state = state,
				onTabSelected = onTabClick,
				onClick = onFabClick,
				onItemClick = onTrainingClick,
				onCommentsClick = onComment,
				onLikeClick = onLike,
				onShareClick = onShare
			)(this, listState)
		}
	}
}

/**
 * Шапка экрана с кнопкой добавления и переключателем вкладок.
 */
@Composable
fun HeaderWithTabSelection(
	selectedTab: Tab,
	onTabSelected: (Tab) -> Unit,
	onClick: () -> Unit
) {
	Column(
		modifier = Modifier
		.background(colorResource(id = R.color.list_screen_background))
		.padding(horizontal = 22.dp),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Spacer(modifier = Modifier.height(24.dp))

		Row(verticalAlignment = Alignment.CenterVertically) {
			Text(
				text = stringResource(id = R.string.training_screen_header),
				style = TextStyle(
					color = colorResource(id = R.color.text_heading),
					fontSize = 28.sp,
					fontFamily = FontFamily(Font(R.font.app_font_bold))
				)
			)

			// The weight-1 spacer takes all free width in the row, which pushes the add button to
			// the right edge.
			Spacer(modifier = Modifier.weight(1f))

			// Clipping before the background makes the 30.dp fill round. Because clickable follows
			// the clip, the whole circle is the target for onClick.
			Box(
				modifier = Modifier
				.size(30.dp)
				.clip(CircleShape)
				.background(colorResource(id = R.color.add_button_background))
				.clickable { onClick() },
				contentAlignment = Alignment.Center
			) {
				Image(
					painter = painterResource(id = R.drawable.ic_add_circle),
					contentDescription = "add",
					colorFilter = ColorFilter.tint(colorResource(id = R.color.text_on_accent)),
				)
			}
		}

		Spacer(modifier = Modifier.height(20.dp))

		// Every Tab entry is shown in declaration order. The selector's callbacks hand back values
		// that are cast to Tab before reaching onTabSelected and before the label is read from
		// stringRes.
		TabSelector(
			tabs = NewTrainingsListState.Tab.entries,
			selectedTab = selectedTab,
			onTabClick = { onTabSelected(it as Tab) },
			getTabLabel = { stringResource((it as Tab).stringRes) }
		)

		Spacer(modifier = Modifier.height(15.dp))
	}
}
