/*
 * Draws one rating entry as a bordered card and, for some nomination types, an expandable section
 * under it. RatingWidget holds the only state, an expanded flag, and passes it to MainData, which
 * lays out the place, the image, the name, the score and a trailing icon. When the card is
 * expanded, RatingWidget adds either AbsoluteAdditionalData or TeamDetailsAdditionalData below the
 * header. AbsoluteAdditionalData reads an ExtraResponse and builds its tiles with Result, using
 * SportTitle and SportResults for each sport it can match to a SportType. Every tap handled here
 * is passed up through the callbacks, and nothing here changes the rating data.
 */
package com.belvovia.belvovia.ui.rating.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.NominationType
import com.belvovia.belvovia.common.constants.SportType
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.compose.widgets.UserAvatar
import com.belvovia.belvovia.data.network.model.response.AbsoluteRatingSportsResponse
import com.belvovia.belvovia.data.network.model.response.ExtraResponse
import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.data.network.model.response.RatingStatistics
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.formatCompactCount
import com.belvovia.belvovia.ui.util.extensions.formatDistance
import kotlinx.collections.immutable.ImmutableList
import formatting.surnameAndName

/**
 * Card for one RatingModel. showDetails only picks the background and is forwarded to MainData as
 * isEditable, where it switches off the winner colour. Expansion is tracked separately inside.
 * statistics is read only for TEAM_DETAILS, and onExtraClick defaults to a no-op, so callers with
 * no extra view can leave it out.
 */
@Composable
fun RatingWidget(
    rating: RatingModel,
    showDetails: Boolean,
    nominationType: NominationType,
    statistics: ImmutableList<RatingStatistics>? = null,
    onDetailsClick: (RatingModel) -> Unit,
    onRatingClick: (RatingModel) -> Unit,
    onAdditionalClick: (RatingModel) -> Unit,
    onExtraClick: (RatingModel) -> Unit = { }
) {
    // Local UI state that survives recomposition but is tied to this composition slot, not to the
    // rating. Passing a different rating here keeps the current value. A tap on an expanded step
    // card sets it back to false.
    var isExpanded by remember { mutableStateOf(false) }

    // Padding comes first, so the 18dp inset lies outside the border. The clip after the border
    // cuts the background to the same 16dp corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.card_border_gray),
                shape = RoundedCornerShape(16.dp)
            )
            .clip(RoundedCornerShape(16.dp))
            .background(
                color = if (showDetails) {
                    // Editable cards get the chip grey at half opacity.
                    colorResource(id = R.color.chip_background_gray).copy(alpha = 0.5f)
                } else {
                    // Cards that are not editable blend into the list background.
                    colorResource(id = R.color.list_screen_background)
                }
            )
            .clickableWithoutRipple {
                // Only step-type nominations toggle. isExpanded starts false and is written
                // nowhere else, so other types never expand and never reach the when block below.
                if (nominationType.isStep) {
                    isExpanded = !isExpanded
                }
                // Called on every tap, after the toggle, whatever the nomination type.
                onRatingClick(rating)
                // Reads isExpanded after the toggle above, because a state write is visible at
                // once in the same snapshot. For a step type this fires on the tap that collapses
                // the card. For a non-step type the flag stays false, so it fires on every tap.
                if (nominationType == NominationType.ABSOLUT_CLASSIFICATION && !isExpanded) {
                    onExtraClick(rating)
                }
                // For step types this fires on every tap, both when opening and when closing.
                if (nominationType.isStep) {
                    onAdditionalClick(rating)
                }
            }
    ) {
        // The names cross over here. The local expansion goes in as showDetails, which rotates the
        // arrow, and the caller's showDetails goes in as isEditable.
        MainData(
            model = rating,
            showDetails = isExpanded,
            isEditable = showDetails,
            nominationType = nominationType,
            onItemClick = onDetailsClick
        )

        // Only ABSOLUT_CLASSIFICATION and TEAM_DETAILS have extra content. Any other expanded type
        // shows only the header.
        if (isExpanded) {
            when (nominationType) {
                NominationType.ABSOLUT_CLASSIFICATION -> {
                    // participationType picks the corner ribbon, so a null member gives no ribbon.
                    // A null extra still draws the gradient, but no stats.
                    AbsoluteAdditionalData(
                        response = rating.extra,
                        type = rating.member?.participationType
                    )
                }
                NominationType.TEAM_DETAILS -> {
                    // Separates the rows from the header, since TeamDetailsAdditionalData has no
                    // top padding of its own.
                    Spacer(modifier = Modifier.height(16.dp))
                    TeamDetailsAdditionalData(statistics = statistics)
                }
                else -> { }
            }
        }
    }
}

/**
 * Lists one label/value row per statistic, in list order.
 */
@Composable
fun TeamDetailsAdditionalData(
    statistics: ImmutableList<RatingStatistics>?
) {
    // A null list returns before any layout, so nothing is drawn. An empty list still draws an
    // empty padded Column.
    val stats = statistics ?: return

    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 22.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Rows are 4dp apart through spacedBy. The caller's order is kept and no sorting is done.
        for (statistic in stats) {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Nested levels are indented by 20dp per level
                val offset = maxOf(0, statistic.level - 1) * 20

                // For example, level 3 gives (3 - 1) * 20 = 40dp. Level 1, and any level of 0 or
                // below, clamps to 0dp, so top-level rows sit flush.
                Spacer(modifier = Modifier.width(offset.dp))

                // The weight gives the label all the free width, which pushes the value to the
                // right end however long the label is.
                Text(
                    modifier = Modifier.weight(1f, true),
                    text = statistic.label,
                    style = TextStyle(
                        color = colorResource(id = R.color.black__3x),
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.app_font_regular))
                    )
                )

                // The value is shown as given, with no formatting, in bold to set it apart from
                // the label.
                Text(
                    text = statistic.value,
                    style = TextStyle(
                        color = colorResource(id = R.color.black__3x),
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.app_font_bold))
                    )
                )
            }
        }
    }
}

/**
 * Header row of the card. isStep decides whether the row shows a team (a photo or logo and the
 * team name) or a user (the avatar widget and a formatted full name). showDetails only rotates the
 * expand arrow, and isEditable only suppresses the winner colouring.
 */
@Composable
fun MainData(
    model: RatingModel,
    showDetails: Boolean,
    isEditable: Boolean,
    nominationType: NominationType,
    onItemClick: (RatingModel) -> Unit
) {
    // The team photo is preferred, with the logo as the fallback when the photo is null.
    val avatar = if (nominationType.isStep) {
        model.team?.photo ?: model.team?.logo
    } else {
        model.user?.avatar
    }

    // A null name becomes "-" in the name Text below.
    val imageName = if (nominationType.isStep) {
        model.team?.name
    } else {
        model.user?.fullName.surnameAndName()
    }

    // Places up to 3 count as winners. Place 2 gives true and 4 gives false; with no lower bound,
    // 0 also gives true. Editable cards never use the winner colour.
    val isWinner = model.place?.let { it.toInt() <= 3 }.booleanOrFalse && !isEditable

    Row(
        modifier = Modifier
            .padding(start = 12.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RatingPlaceWidget(rating = model)

        if (nominationType.isStep) {
            // The team image is cropped into a 40dp circle and takes no taps. Only the user branch
            // wires onItemClick.
            SoftwareAsyncImage(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape),
                model = avatar,
                contentScale = ContentScale.Crop
            )
        } else {
            // participationType is what gets passed as name. Tapping the avatar reports the whole
            // model through onItemClick, which RatingWidget wires to onDetailsClick.
            UserAvatar(
                user = model.user,
                name = model.member?.participationType,
                onClick = { onItemClick(model) }
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        // The weight lets the name take the remaining width, so the score box and trailing icon
        // stay at the right.
        Text(
            modifier = Modifier.weight(1f, true),
            text = imageName ?: "-",
            style = TextStyle(
                color = colorResource(id = R.color.black__3x),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.app_font_medium))
            )
        )

        // RoundedCornerShape(5) is five percent of the box size, not dp. Because the clip comes
        // before the padding, the padding lies inside the clipped area.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(5))
                .padding(horizontal = 6.dp, vertical = 4.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Falls back to "-" when the score object or its text is null. Winners get the
                // primary colour.
                Text(
                    text = model.score?.score ?: "-",
                    style = TextStyle(
                        color = colorResource(
                            id = if (isWinner) {
                                R.color.primary500__3x
                            } else {
                                R.color.black__3x
                            }
                        ),
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.app_font_bold))
                    )
                )

                Spacer(modifier = Modifier.width(4.dp))

                // The icon takes the same winner rule as the score text, but uses icon_tint_dark
                // instead of black for everyone else.
                SoftwareAsyncImage(
                    modifier = Modifier
                        .size(12.dp),
                    model = model.score?.icon,
                    colorFilter = ColorFilter.tint(
                        colorResource(id = if (isWinner) R.color.primary500__3x else R.color.icon_tint_dark)
                    )
                )
            }
        }

        // This branch is checked first, so these two types get the arrow even when isStep is true.
        // Other types get the info icon when isStep is true or the type is STEPS, and any
        // remaining type gets no trailing icon.
        if (nominationType == NominationType.ABSOLUT_CLASSIFICATION || nominationType == NominationType.TEAM_DETAILS) {
            // Expand indicator, turned upside down while the details are shown
            Image(
                modifier = Modifier
                    .size(30.dp)
                    .rotate(if (showDetails) 180f else 0f),
                painter = painterResource(id = R.drawable.ic_steps__3x),
                contentDescription = ""
            )
        } else if (nominationType.isStep || nominationType == NominationType.STEPS) {
            Image(
                modifier = Modifier.size(30.dp),
                painter = painterResource(id = R.drawable.ic_menu_info__3x),
                contentDescription = ""
            )
        }
    }
}

/**
 * A single stat tile: an optional icon and the title in a row, with the subtitle below. value is a
 * drawable id. The defaults give dark text on half-transparent grey, and the speed tiles pass
 * their own colours.
 */
@Composable
fun Result(
    modifier: Modifier,
    title: String,
    subtitle: String,
    @DrawableRes value: Int?,
    contentColor: Color = colorResource(id = R.color.black__3x),
    backgroundColor: Color = colorResource(id = R.color.chip_background_gray).copy(alpha = 0.5f)
) {
    // The caller's modifier comes first, so a Row weight sets the tile's width and fillMaxWidth
    // then fills only that share.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.card_border_gray),
                shape = RoundedCornerShape(10.dp)
            )
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
            .padding(6.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When value is null, both the icon and its 4dp gap are skipped, so the title starts
            // at the padded edge.
            if (value != null) {
                Image(
                    modifier = Modifier.size(12.dp),
                    painter = painterResource(id = value),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(contentColor)
                )

                Spacer(modifier = Modifier.width(4.dp))
            }

            Text(
                text = title,
                style = TextStyle(
                    color = contentColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_medium))
                )
            )
        }

        // Fixed gap between the title row and the subtitle, the same in every tile.
        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = subtitle,
            style = TextStyle(
                color = contentColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.app_font_regular))
            )
        )
    }
}

/**
 * Expanded content for ABSOLUT_CLASSIFICATION. The outer Box stacks its children in order: the
 * gradient, then the ribbon, then the stats Column, which is drawn on top. A section appears only
 * when its data is present: the steps block when stepsResponse is set, and one block for each
 * non-empty sport whose id matches a SportType.
 */
@Composable
fun AbsoluteAdditionalData(
    response: ExtraResponse?,
    type: String?
) {
    Box {
        // Fading shadow along the top edge
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(id = R.color.icon_tint_dark).copy(alpha = 0.05f),
                            colorResource(id = R.color.icon_tint_dark).copy(alpha = 0f)
                        )
                    )
                )
        )

        // Corner ribbon showing the participation type
        Box(
            modifier = Modifier
                .size(58.dp)
                .align(Alignment.TopEnd)
        ) {
            // Only the exact strings "fitness" and "sport" draw a ribbon. A null type or any other
            // value leaves an empty 58dp box.
            if (type == "fitness") {
                Image(
                    modifier = Modifier.fillMaxSize(),
                    painter = painterResource(id = R.drawable.fitness_sports),
                    contentDescription = ""
                )
                Image(
                    modifier = Modifier
                        .padding(3.dp)
                        .size(12.dp)
                        .align(Alignment.TopEnd),
                    painter = painterResource(id = R.drawable.ic_rating_badge_first),
                    contentDescription = ""
                )
                // The label is turned 45 degrees to lie along the ribbon. Because padding comes
                // after rotate, the bottom padding acts in the rotated frame and shifts the text
                // toward the top end corner.
                Text(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .rotate(45f)
                        .padding(bottom = 20.dp),
                    text = stringResource(id = R.string.sport_steps),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.app_font_medium))
                    )

                )
            } else if (type == "sport") {
                Image(
                    modifier = Modifier.fillMaxSize(),
                    painter = painterResource(id = R.drawable.ic_all_sports),
                    contentDescription = ""
                )
                Image(
                    modifier = Modifier
                        .padding(3.dp)
                        .size(12.dp)
                        .align(Alignment.TopEnd),
                    painter = painterResource(id = R.drawable.ic_rating_badge_second),
                    contentDescription = ""
                )
                // Same placement as the fitness label, with the badge and the text swapped for the
                // all-sports ones.
                Text(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .rotate(45f)
                        .padding(bottom = 20.dp),
                    text = stringResource(id = R.string.all_sports),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.app_font_medium))
                    )
                )
            }
        }

        Column(
            modifier = Modifier.padding(12.dp)
        ) {
            val steps = response?.stepsResponse

            // A missing stepsResponse hides the whole statistics block, including its heading.
            if (steps != null) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        text = stringResource(id = R.string.statistics),
                        style = TextStyle(
                            color = colorResource(id = R.color.black__3x),
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.app_font_medium))
                        )
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // The three tiles share the width equally through their weights, with 6dp gaps
                    // between them.
                    Row(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Each subtitle falls back to "-" when its field is null. Distance and
                        // step formatting take the context from LocalContext.
                        Result(
                            modifier = Modifier.weight(1f, true),
                            title = stringResource(id = R.string.distanse),
                            subtitle = steps.distance?.let { formatDistance(it, LocalContext.current) } ?: "-",
                            value = R.drawable.ic_distance_flag__3x
                        )

                        Spacer(modifier = Modifier.width(6.dp))

                        Result(
                            modifier = Modifier.weight(1f, true),
                            title = stringResource(id = R.string.steps),
                            subtitle = steps.steps?.let { formatCompactCount(LocalContext.current, it) } ?: "-",
                            value = R.drawable.steps_green__3x
                        )

                        Spacer(modifier = Modifier.width(6.dp))

                        // The speed tile uses white content on tertiary0 and shows score converted
                        // with toInt.
                        Result(
                            modifier = Modifier.weight(1f, true),
                            title = stringResource(id = R.string.avg_sps),
                            subtitle = steps.score?.toInt()?.toString() ?: "-",
                            value = R.drawable.ic_speed__3x,
                            backgroundColor = colorResource(id = R.color.tertiary0),
                            contentColor = colorResource(id = R.color.white__3x)
                        )
                    }
                }
            }

            // Entries whose isEmpty is true are dropped first. Each remaining entry is matched to
            // a SportType by id with a linear scan over values(), and an id with no match is
            // skipped without any output. The lambda parameter shadows the outer response.
            response?.sports?.filter { it.isEmpty.not() }?.forEach { response ->
                val sportType = SportType.values().firstOrNull { it.id == response.sportId }

                if (sportType != null) {
                    // Each sport block opens with a 16dp gap, which also separates it from the
                    // steps block or from the previous sport.
                    Column {
                        Spacer(modifier = Modifier.height(16.dp))

                        SportTitle(type = sportType)

                        Spacer(modifier = Modifier.height(16.dp))

                        SportResults(response = response)
                    }
                }
            }
        }
    }
}

/**
 * Sport heading: the SportType's icon tinted white inside a 24dp coloured circle, followed by its
 * name string.
 */
@Composable
fun SportTitle(type: SportType) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clip comes before the background, so the fill is round.
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(colorResource(id = R.color.rating_place_circle)),
            contentAlignment = Alignment.Center
        ) {
            Image(
                modifier = Modifier
                    .size(12.dp),
                painter = painterResource(type.icon),
                contentDescription = "",
                colorFilter = ColorFilter.tint(colorResource(id = R.color.white__3x))
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // sportName is a string resource id, resolved for the current locale.
        Text(
            text = stringResource(id = type.sportName),
            style = TextStyle(
                color = colorResource(id = R.color.black__3x),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.app_font_regular))
            )
        )
    }
}

/**
 * Three equal-width tiles for one sport entry: distance, steps and average speed. Each shows "-"
 * when its field is null.
 */
@Composable
fun SportResults(response: AbsoluteRatingSportsResponse) {

    // False for both null and 0, so a zero step count hides the tile just as a missing one does.
    // Keeping the invisible slot means the distance and speed tiles have the same widths as in
    // sports that do have steps.
    val isSteps = response.steps != null && response.steps != 0

    Row {

        Result(
            modifier = Modifier.weight(1f, true),
            title = stringResource(id = R.string.distanse),
            subtitle = response.distance?.let { formatDistance(it, LocalContext.current) } ?: "-",
            value = R.drawable.ic_distance_flag__3x
        )

        Spacer(modifier = Modifier.width(6.dp))

        // The steps tile keeps its place but is hidden when there are no steps
        Result(
            modifier = Modifier
                .weight(1f, true)
                .alpha(if (isSteps) 1f else 0f),
            title = stringResource(id = R.string.steps),
            subtitle = response.steps?.let { formatCompactCount(LocalContext.current, it) } ?: "-",
            value = R.drawable.steps_green__3x
        )

        Spacer(modifier = Modifier.width(6.dp))

        // Styled like the speed tile in the steps block: white on tertiary0, with score shown
        // through toInt.
        Result(
            modifier = Modifier.weight(1f, true),
            title = stringResource(id = R.string.avg_sps),
            subtitle = response.score?.toInt()?.toString() ?: "-",
            value = R.drawable.ic_speed__3x,
            backgroundColor = colorResource(id = R.color.tertiary0),
            contentColor = colorResource(id = R.color.white__3x)
        )
    }
}
