/*
 * Renders the training details screen: a fixed header row above a vertically scrolling column that
 * holds a tab selector and the content of the selected tab. NewTrainingDetailsContent reads
 * everything from NewTrainingDetailsState and passes each user action out through callbacks, so it
 * keeps no state of its own beyond scroll position. Header keeps only the open/closed flag of its
 * overflow menu. Header's ownership and delete flags decide which menu actions appear. UserHeader
 * draws the author's avatar and name above a secondary line of text.
 */
package com.belvovia.belvovia.ui.trainings_new.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.domain.model.User
import com.belvovia.belvovia.ui.trainings_new.details.model.NewTrainingDetailsState
import com.belvovia.belvovia.ui.trainings_new.details.tabs.analyticsTab
import com.belvovia.belvovia.ui.trainings_new.details.tabs.mainTab
import com.belvovia.belvovia.ui.trainings_new.details.tabs.offsetsTab
import com.belvovia.belvovia.ui.trainings_new.widget.TabSelector
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.belvovia.R

/**
 * Lays out a back button, the author block and a menu button in one row; every action goes to the
 * caller through its callback.
 */
@Composable
fun Header(
    track: Track?,
    isOwner: Boolean,
    canDelete: Boolean,
    onBack: () -> Unit,
    onUserClick: (User) -> Unit,
    onEdit: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    onReport: () -> Unit,
) {
    // Local to this composable and remembered across recompositions, so the menu stays open while
    // the parent redraws; each menu item sets it back to false before calling its action.
    var menuExpanded by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(colorResource(R.color.back_button_background))
                .clickableWithoutRipple(onBack),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_back_circle),
                contentDescription = "",
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.icon_tint_dark))
            )
        }
        Spacer(modifier = Modifier.width(26.dp))
        // Takes all width left between the two 44dp buttons and their 26dp spacers. A click does
        // nothing while the track or its user is null. The formatted start date goes into the
        // secondary text line, not the user's name.
        UserHeader(
            Modifier.weight(1f).height(40.dp).clickableWithoutRipple { track?.user?.let(onUserClick) },
            name = track?.startDateLocal?.toString("d MMMM, yyyy, HH:mm"),
            user = track?.user
        )
        Spacer(modifier = Modifier.width(26.dp))
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(colorResource(R.color.menu_button_background))
                .clickableWithoutRipple { menuExpanded = true },
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.ic_more),
                contentDescription = "",
                modifier = Modifier.size(18.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.icon_tint_dark))
            )
            // Declared inside the menu button's Box, so the popup opens next to that button.
            DropdownMenu(
                expanded = menuExpanded,
                onDismissRequest = { menuExpanded = false },
                containerColor = colorResource(R.color.list_screen_background)
            ) {
                // Owners see Edit, plus Delete when canDelete is true; everyone else sees Report
                // instead. Share needs only a loaded track, so an owner with no track and
                // canDelete false sees just Edit.
                if (isOwner) {
                    DropdownMenuItem(text = { Text("Edit") }, onClick = {
                        menuExpanded = false
                        onEdit()
                    })
                }
                if (track != null) {
                    DropdownMenuItem(text = { Text("Share") }, onClick = {
                        menuExpanded = false
                        onShare()
                    })
                }
                if (isOwner && canDelete) {
                    DropdownMenuItem(text = { Text("Delete") }, onClick = {
                        menuExpanded = false
                        onDelete()
                    })
                }
                if (!isOwner) {
                    DropdownMenuItem(text = { Text("Report") }, onClick = {
                        menuExpanded = false
                        onReport()
                    })
                }
            }
        }
    }
}

/**
 * Builds the screen from state. isEditable is passed to Header as ownership, so it also decides
 * between the Edit/Delete and Report actions.
 */
@Composable
fun NewTrainingDetailsContent(
    state: NewTrainingDetailsState,
    isEditable: Boolean = true,
    onBack: () -> Unit = {},
    onUserClick: (User) -> Unit = {},
    onEdit: () -> Unit = {},
    onShare: () -> Unit = {},
    onDelete: () -> Unit = {},
    onNameChanged: (String) -> Unit = {},
    onCommentChanged: (String) -> Unit = {},
    onDurationChanged: (String) -> Unit = {},
    onDistanceChanged: (String) -> Unit = {},
    onTabSelected: (NewTrainingDetailsState.Tab) -> Unit = {},
    onScrollChanged: (Int) -> Unit = {},
    onReport: () -> Unit = {}
) {
    // Remembered here rather than inside the inner Column, so the position survives tab changes
    // and the effect below can watch it.
    val scrollState = rememberScrollState()
    // Reports every change of the scroll position
    LaunchedEffect(scrollState.value) {
        onScrollChanged(scrollState.value)
    }
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(24.dp))
        // Stays outside the scrolling Column, so it remains pinned at the top while the tabs and
        // their content scroll.
        Header(
            track = state.track,
            isOwner = isEditable,
            canDelete = state.trackSportType?.cyclic.booleanOrFalse(),
            onBack = onBack,
            onUserClick = onUserClick,
            onEdit = onEdit,
            onShare = onShare,
            onDelete = onDelete,
            onReport = onReport
        )
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ANALYTICS is left out of the clickable tabs, so the selector lists only the other
            // entries. Each tab is labelled with its enum name.
            TabSelector(
                modifier = Modifier.padding(horizontal = 18.dp),
                tabs = NewTrainingDetailsState.Tab.entries.filter { it != NewTrainingDetailsState.Tab.ANALYTICS },
                selectedTab = state.selectedTab,
                onTabClick = { onTabSelected(it as NewTrainingDetailsState.Tab) }
            ) { it.name }
            Spacer(modifier = Modifier.height(24.dp))

            // Only the selected tab's content is composed. ANALYTICS still has a branch here, so
            // it renders if the state selects it, even though the selector does not show it.
            when (state.selectedTab) {
                // Only the main tab gets state and the edit callbacks; the offsets and analytics
                // tabs are drawn without arguments.
                NewTrainingDetailsState.Tab.MAIN -> mainTab(
                    state,
                    onNameChanged,
                    onCommentChanged,
                    onDurationChanged,
                    onDistanceChanged
                )
                NewTrainingDetailsState.Tab.OFFSETS -> offsetsTab()
                NewTrainingDetailsState.Tab.ANALYTICS -> analyticsTab()
                else -> {}
            }
        }
    }
}

/**
 * Takes the whole Row modifier from the caller, so size and click handling are set by Header.
 */
@Composable
fun UserHeader(modifier: Modifier, name: String?, user: User?) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The avatar is clipped to a 40dp circle, matching the 40dp row height Header sets.
        SoftwareAsyncImage(Modifier.size(40.dp).clip(CircleShape), user?.avatar)
        Spacer(modifier = Modifier.width(15.dp))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // A null user or name gives an empty line instead of leaving the line out, so the text
            // layout keeps its shape while the track loads.
            Text(
                text = user?.fullName.orEmpty(),
                style = TextStyle(
                    color = colorResource(R.color.text_heading),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_regular))
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = name.orEmpty(),
                style = TextStyle(
                    color = colorResource(R.color.text_heading),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = FontFamily(Font(R.font.app_font_regular))
                )
            )
        }
    }
}
