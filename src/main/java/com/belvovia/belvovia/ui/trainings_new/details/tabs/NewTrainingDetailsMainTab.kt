/*
 * Composes the training details tabs from NewTrainingDetailsState. The main tab stacks an optional
 * photo pager, the training's name, its description and one row per TrainingResultItem. The
 * offsets and analytics tabs embed existing fragments that are looked up by fully qualified class
 * name when the tab is composed. The photo pager takes its page count from MediaPagerCount and its
 * page content from MediaPageContent, so those two must agree on the pages for a given state.
 */
package com.belvovia.belvovia.ui.trainings_new.details.tabs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.compose.AndroidFragment
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.trainings_new.details.model.NewTrainingDetailsState
import com.belvovia.belvovia.ui.trainings_new.details.model.TrainingResultItem

// The details screen's tabs, written from their callers (NewTrainingDetailsContent, MediaRestart,
// ResultWidgetRestart); the hand-lowered NewTrainingDetailsTabsKt.java holds the fragment tabs'
// lowered form.

/** The main tab: the training's photos, name, description and results. */
@Composable
fun mainTab(
    state: NewTrainingDetailsState,
    onNameChanged: (String) -> Unit,
    onCommentChanged: (String) -> Unit,
    onDurationChanged: (String) -> Unit,
    onDistanceChanged: (String) -> Unit,
) {
    // The 18dp horizontal padding applies to every child, so photos, texts and result rows share
    // one inset.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp)) {
        // The pager and its spacer appear only together, so a training without media starts
        // directly with its name and leaves no gap above it.
        if (state.trackMediaFiles.isNotEmpty()) {
            MediaWidget(state) {}
            Spacer(modifier = Modifier.height(16.dp))
        }
        // A null track still shows an empty name line rather than dropping the line, so the layout
        // keeps its height while data loads.
        Text(text = state.track?.name.orEmpty(), fontSize = 18.sp, color = colorResource(R.color.text_main))
        // A missing or empty description drops both the text and its 8dp spacer, but a description
        // made only of spaces is still shown.
        state.track?.description?.takeIf { it.isNotEmpty() }?.let {
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = it, fontSize = 14.sp, color = colorResource(R.color.text_main))
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Rows follow the order of state.trainingResults, and each gets 6dp above and below, so
        // neighbouring rows sit 12dp apart.
        state.trainingResults.forEach { result ->
            ResultWidget(Modifier.fillMaxWidth().padding(vertical = 6.dp), result)
        }
    }
}

/** The training's photos in a pager; a tap hands the photo's URL on. */
@Composable
fun MediaWidget(state: NewTrainingDetailsState, onMediaClick: (String) -> Unit) {
    val pagerState = rememberPagerState(pageCount = MediaPagerCount(state))
    // MediaPageContent returns a function of the pager scope and page index, and the pager's
    // content block calls it for each page it lays out.
    val page = MediaPageContent(state, onMediaClick)
    // The fixed 220dp height gives photos of any aspect ratio one frame.
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().height(220.dp)) { index ->
        page(this, index)
    }
}

/** One result row: icon, title, value and its unit. */
@Composable
fun ResultWidget(modifier: Modifier, result: TrainingResultItem) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(result.iconRes), contentDescription = null, modifier = Modifier.size(24.dp))
        Spacer(modifier = Modifier.width(12.dp))
        // Weight 1 makes the title take the width left after the icon and the value, which pushes
        // the value to the end of the row.
        Text(text = stringResource(result.titleRes), modifier = Modifier.weight(1f), fontSize = 14.sp, color = colorResource(R.color.text_main))
        // The text is the value followed by a space and the unit string when measuresRes is set. A
        // null value with a unit gives just the space and unit, and a null unit adds nothing.
        Text(
            text = result.value.orEmpty() + (result.measuresRes?.let { " " + stringResource(it) } ?: ""),
            fontSize = 14.sp,
            color = colorResource(R.color.text_main)
        )
    }
}

/** The offsets tab hosts the offsets screen of the training details (named as the graphs name fragments). */
@Composable
fun offsetsTab() = FragmentTab("com.belvovia.belvovia.ui.training.TrainingOffsetsFragment")

/** The analytics tab hosts the training analytics screen. */
@Composable
fun analyticsTab() = FragmentTab("com.belvovia.belvovia.ui.training_analytics.TrainingAnalyticsFragment")

/**
 * Turns a class name into a hosted fragment. The class is loaded through the current context's
 * class loader and handed to AndroidFragment, which creates and attaches the instance and fills
 * the available space. A name that no longer matches a Fragment subclass, for example after the
 * class is renamed or moved, fails when the tab is composed rather than at compile time.
 */
@Composable
private fun FragmentTab(className: String) {
    // loadFragmentClass yields a class of some Fragment subtype, and the unchecked cast fits it to
    // AndroidFragment's Class<Fragment> parameter.
    @Suppress("UNCHECKED_CAST")
    val fragmentClass = FragmentFactory.loadFragmentClass(LocalContext.current.classLoader, className) as Class<Fragment>
    AndroidFragment(fragmentClass, Modifier.fillMaxSize())
}
