/*
 * Renders one day's training card with Jetpack Compose: TrainingWidget draws a TrainingHeader with
 * the date and the day's step and distance totals, then one Training row for each entry in
 * trainings. Each Training row combines TrainingSportIcon, TrainingInfo and trailing icons, and
 * the whole row passes its TrackAndSport to the click callback when tapped. TrainingInfo shows the
 * time range and a name, taken from the track or built from the sport type and start hour,
 * followed by TrainingResultsRow, which uses ResultIconText for each statistic it shows. Spacing
 * and dividers come from each row's index, so the caller supplies only the data and a click
 * callback.
 */
package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.ActivityType
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.domain.model.DateWithTrainingData
import com.belvovia.belvovia.domain.model.TrackAndSport
import com.belvovia.belvovia.ui.my_trainings.adapter.getDaytimeName as getTimeOfDayGreeting
import com.belvovia.core.extensions.floatOrZero
import com.belvovia.core.extensions.formatCountShort
import com.belvovia.core.extensions.formatMinutesDuration
import com.belvovia.core.extensions.formatThousandsK
import com.belvovia.core.extensions.formatWithSpaces
import com.belvovia.core.extensions.isLocaleEmpty

import java.util.Locale

/**
 * Horizontal padding, in dp, applied to both sides of the whole widget in TrainingWidget.
 */
const val TRAINING_START_PADDING = 22
/**
 * Gap in dp between the header and the first training; later trainings use a fixed 16dp gap
 * instead.
 */
const val CONTENT_PADDING = 24

@Composable
fun Training(
    trackAndSport: TrackAndSport,
    onTrackSelected: (TrackAndSport) -> Unit,
    isLast: Boolean
) {
    // The whole column is the tap target, so taps on the icon, the text or the divider all report
    // this row's trackAndSport.
    Column(
        modifier = Modifier
            .clickableWithoutRipple {
                onTrackSelected(trackAndSport)
            }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            TrainingSportIcon(
                trackAndSport = trackAndSport
            )
            Spacer(modifier = Modifier.width(14.dp))
            TrainingInfo(trackAndSport)
            Spacer(modifier = Modifier.width(14.dp))
            // The logo and its 6dp spacer appear only when the track has a tracker and
            // getLogoDrawable returns a drawable; otherwise the chevron sits right after
            // TrainingInfo's spacer.
            trackAndSport.track.tracker?.getLogoDrawable()?.let { logo ->
                Image(
                    painter = painterResource(id = logo),
                    contentDescription = "tracker icon",
                    modifier = Modifier
                        .size(20.dp)
                )
                Spacer(modifier = Modifier.width(6.dp))
            }
            // The right-pointing swipe drawable is rotated 90 degrees and tinted gray to act as
            // this row's chevron.
            Image(
                painter = painterResource(id = R.drawable.ic_swipe_right),
                contentDescription = "tracker icon",
                modifier = Modifier
                    .height(20.dp)
                    .rotate(90f),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.gray_icon))
            )
        }
        // The last row gets an 8dp bottom gap and no divider; every other row gets a 16dp gap
        // followed by a 2dp divider.
        Spacer(modifier = Modifier.height(if (isLast) 8.dp else 16.dp))
        if (!isLast) {
            Box(
                modifier = Modifier
                    .height(2.dp)
                    .fillMaxWidth()
                    .background(
                        color = colorResource(id = R.color.divider),
                        shape = RectangleShape
                    )
            )
        }
    }
}

@Composable
fun TrainingSportIcon(
    trackAndSport: TrackAndSport
) {
    // The outer Box lets the status badge overlap the circular icon, because it is drawn after the
    // circle and aligned to the bottom-end corner.
    Box {
        Box(
            modifier = Modifier
                .size(58.dp)
                .clip(RoundedCornerShape(50))
                .background(
                    color = colorResource(id = R.color.gray_background),
                    shape = RectangleShape
                )
        ) {
            // The icon is chosen in order: the sport's own id, then the track's sportId, then a
            // generic drawable when neither maps to an ActivityType.
            Image(
                painter = painterResource(
                    ActivityType.fromSportId(trackAndSport.sport.id)?.iconRes
                        ?: ActivityType.fromSportId(trackAndSport.track.sportId)?.iconRes
                        ?: com.belvovia.belvovia.R.drawable.ic_sport_other_unknown_bg
                ),
                contentDescription = "icon content",
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.Center),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.accent_icon))
            )
        }

        // The badge is drawn only when the track has a stoodStatus and getIcon returns a drawable.
        trackAndSport.track.stoodStatus?.getIcon()?.let { stoodIcon ->
            Image(
                painter = painterResource(stoodIcon),
                contentDescription = "stood icon",
                modifier = Modifier
                    .size(15.dp)
                    .align(Alignment.BottomEnd)
            )
        }
    }
}

/**
 * Declared on RowScope so the column can take weight(1f), filling the space between the sport icon
 * and the trailing icons and keeping those icons at the row's right edge.
 */
@Composable
fun RowScope.TrainingInfo(
    trackAndSport: TrackAndSport
) {
    val context = LocalContext.current
    // A null sportId, or one that fromSportId does not recognise, falls back to
    // ActivityType.OTHER, which also means the running-specific naming below is skipped.
    val sportType = trackAndSport.track.sportId?.let { result ->
        ActivityType.fromSportId(result)
    } ?: ActivityType.OTHER
    val startTime = trackAndSport.track.startDateUser
    var trainingName = trackAndSport.track.name
    // A name is built only when the track has no name of its own; a non-empty stored name is shown
    // unchanged.
    if (trainingName.isNullOrEmpty()) {
        trainingName = buildString {
            // For running when isLocaleEmpty() is true, the start hour selects a time-of-day
            // string and whether it goes before or after the sport name. For example, 14:00 takes
            // the 12–14 branch and appends the sport name and then the middle-of-day string. If
            // startTime is null, nothing is appended and the name stays empty.
            if (sportType === ActivityType.RUNNING && context.resources.isLocaleEmpty()) {
                startTime?.let {
                    val sportShortName = context.getString(sportType.resultName)
                    // Hours 0–3 and 23 give night, 4–7 early morning, 8–11 morning, 12–14 midday,
                    // 15–16 afternoon and 17–22 evening.
                    when (it.hourOfDay) {
                        0, 1, 2, 3, 23 -> {
                            append(context.getString(R.string.duration_night))
                            append(" ")
                            append(sportShortName)
                        }

                        4, 5, 6, 7 -> {
                            append(sportShortName)
                            append(" ")
                            append(context.getString(R.string.duration_early_morning))
                        }

                        7, 8, 9, 10, 11 -> {
                            append(context.getString(R.string.duration_morning))
                            append(" ")
                            append(sportShortName)
                        }

                        12, 13, 14 -> {
                            append(sportShortName)
                            append(" ")
                            append(context.getString(R.string.duration_middle_day))
                        }

                        15, 16 -> {
                            append(context.getString(R.string.duration_afternoon))
                            append(" ")
                            append(sportShortName)
                        }

                        17, 18, 19, 20, 21, 22 -> {
                            append(context.getString(R.string.duration_evening))
                            append(" ")
                            append(sportShortName)
                        }
                    }
                }
            } else if (context.resources.isLocaleEmpty()) {
                append(context.getString(sportType.resultName))
                append(" ")
                append(getTimeOfDayGreeting(context, startTime))
            } else {
                append(getTimeOfDayGreeting(context, startTime))
                append(" ")
                append(context.getString(sportType.resultName))
            }
        }
        // Only the first character changes, and only when it is lowercase; it is title-cased with
        // the default locale, so a built name that starts with a lowercase word begins with a
        // capital letter.
        trainingName = trainingName.replaceFirstChar { char ->
            if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
        }
    }

    Column(
        modifier = Modifier.weight(1f)
    ) {
        Text(
            text = trackAndSport.track.timeRangeUi,
            style = TextStyle(
                color = colorResource(id = R.color.text_gray),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.gotham_pro))
            )
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = trainingName,
            style = TextStyle(
                color = colorResource(id = R.color.text_main),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_pro_bold))
            )
        )
        Spacer(modifier = Modifier.height(8.dp))
        TrainingResultsRow(trackAndSport)
    }
}

@Composable
fun TrainingResultsRow(trackAndSport: TrackAndSport) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Steps are shown only when nonZeroOrNull returns a value; a null result skips the item
        // along with its icon.
        trackAndSport.track.steps.nonZeroOrNull()?.let {
            ResultIconText(it.formatWithSpaces(), R.drawable.ic_steps)
        }
        trackAndSport.track.distance.nonZeroOrNull()?.let {
            // The plain formatted distance is used when maxStandingDistance is 0 or equal to the
            // full distance. Otherwise both values are divided by 1000 and shown with one decimal,
            // so maxStandingDistance 2500 and distance 5000 give 2.5 and 5.0, using the default
            // locale's decimal separator.
            val distance = if (trackAndSport.track.maxStandingDistance == trackAndSport.track.distance || trackAndSport.track.maxStandingDistance == 0.0f) {
                trackAndSport.track.distance.formatThousandsK(LocalContext.current)
            } else {
                stringResource(
                    R.string.distance_with_standing_short_km_format,
                    String.format(Locale.getDefault(), "%.1f", trackAndSport.track.maxStandingDistance.floatOrZero() / 1000f),
                    String.format(Locale.getDefault(), "%.1f", trackAndSport.track.distance / 1000f)
                )
            }
            ResultIconText(
                text = distance,
                iconRes = R.drawable.ic_distance
            )
        }
        // Moving time is shown only when the track has one and formatMinutesDuration returns a
        // non-null string.
        trackAndSport.track.movingTime?.let {
            formatMinutesDuration(LocalContext.current, it)
        }?.let {
            ResultIconText(it, R.drawable.ic_timer)
        }
    }
}

@Composable
fun TrainingHeader(trainingDate: DateWithTrainingData) {
    // The header row is clipped to rounded corners before its background is drawn, and the padding
    // is applied inside that background.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(15))
            .background(
                color = colorResource(id = R.color.widget_header_background),
                shape = RectangleShape
            )
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The pattern gives the day of month without padding, the full month name and the
        // abbreviated weekday followed by a literal period.
        Text(
            text = trainingDate.date.toString("d MMMM, EEE."),
            style = TextStyle(
                color = colorResource(id = R.color.text_main),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.gotham_pro_bold))
            )
        )
        // The weighted spacer pushes the daily totals to the right edge of the header.
        Spacer(Modifier.weight(1f))
        // The header uses the day's dailyActivity totals rather than any single training. It shows
        // nothing when dailyActivity is null or nonZeroOrNull yields null.
        trainingDate.dailyActivity?.steps.nonZeroOrNull()?.let {
            ResultIconText(it.formatWithSpaces(), R.drawable.ic_steps, 14.sp)
        }
        trainingDate.dailyActivity?.distance.nonZeroOrNull()?.let {
            // The 6dp gap sits inside the distance branch, so when no step total is shown it still
            // appears before the distance item.
            Spacer(Modifier.width(6.dp))
            ResultIconText(it.formatCountShort(LocalContext.current), R.drawable.ic_distance, 14.sp)
        }
    }
}

@Composable
fun ResultIconText(
    text: String,
    @DrawableRes iconRes: Int,
    fontSize: TextUnit = 12.sp
) {
    // Draws a 14dp gray-tinted icon, a 2dp gap and gray text. Rows use the 12sp default, and the
    // header passes 14sp.
    Row {
        Image(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(colorResource(id = R.color.text_gray))
        )
        Spacer(Modifier.width(2.dp))
        Text(
            text = text,
            style = TextStyle(
                color = colorResource(id = R.color.text_gray),
                fontSize = fontSize,
                fontFamily = FontFamily(Font(R.font.gotham_pro))
            )
        )
    }
}

/**
 * The expression body returns the Column directly. The clickable modifier with an empty handler is
 * applied to the whole card, and each row keeps its own handler.
 */
@Composable
fun TrainingWidget(
    trainingData: DateWithTrainingData,
    onTrainingClick: (TrackAndSport) -> Unit
) = Column(
    modifier = Modifier
        .padding(horizontal = TRAINING_START_PADDING.dp)
        .clickableWithoutRipple { }
) {
    TrainingHeader(trainingData)
    // Rows follow the order of trainings; the index sets the top gap, and the last index marks the
    // row that gets no divider.
    trainingData.trainings.forEachIndexed { index, training ->
        Spacer(modifier = Modifier.height(if (index == 0) CONTENT_PADDING.dp else 16.dp))
        Training(
            trackAndSport = training,
            onTrackSelected = onTrainingClick,
            isLast = index == trainingData.trainings.lastIndex
        )
    }
}
