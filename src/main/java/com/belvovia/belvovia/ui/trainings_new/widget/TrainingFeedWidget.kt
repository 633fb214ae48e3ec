/*
 * Renders one card of a training feed with Jetpack Compose. The card has a user header with an
 * avatar, a country flag and the start time, and a map image with a sport tag, a tracker logo and
 * up to four result tiles. Below these come an optional description and a row of like, comment and
 * share controls. TrainingFeedWidget is the entry point: it builds the time text from the track
 * and passes the track down to UserHeader, MapBox and ButtonsRow, and MapBox places ResultsRow
 * inside its own Box. Nothing here holds state; every value is read again from the
 * TrainingFeedItem on each recomposition, and taps leave only through the callback lambdas, each
 * of which receives the Track.
 */
package com.belvovia.belvovia.ui.trainings_new.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.utils.convertToLocalTime
import com.belvovia.belvovia.common.utils.formatRelativeDate
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.domain.model.TrackAndSport
import com.belvovia.belvovia.domain.model.TrainingResult
import com.belvovia.belvovia.domain.model.User
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.formatMinutesDuration
import com.belvovia.core.extensions.getDrawableCompat
import com.belvovia.core.extensions.intOrZero
import com.hbb20.CountryCodePicker
import com.belvovia.belvovia.ui.trainings_new.widget.TrainingFeedItem

/**
 * Draws the like and comment pills at the start and the share icon at the far end. Each tap hands
 * the same Track to its callback and changes nothing locally, so the heart and the counts change
 * only when a new Track is passed in.
 */
@Composable
fun ButtonsRow(
    track: Track,
    onCommentsClick: (Track) -> Unit,
    onLikeClick: (Track) -> Unit,
    onShareClick: (Track) -> Unit,
) {
    Row(
        modifier = Modifier.padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(15.dp))
                .background(colorResource(R.color.background_secondary))
                .padding(horizontal = 10.dp, vertical = 8.dp)
                .clickableWithoutRipple { onLikeClick(track) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // liked is nullable; only an explicit true picks the filled heart, so both null and
            // false show the outline.
            Image(
                painter = painterResource(
                    id = if (track.liked == true) R.drawable.ic_like__svg__filled else
                        R.drawable.ic_like__svg__linear
                ),
                contentDescription = "",
                colorFilter = ColorFilter.tint(colorResource(R.color.label_primary)),
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = track.likesCount.intOrZero().toString(),
                style = TextStyle(
                    color = colorResource(R.color.label_primary),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(15.dp))
                .background(colorResource(R.color.background_secondary))
                .padding(horizontal = 10.dp, vertical = 8.dp)
                .clickableWithoutRipple { onCommentsClick(track) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_comment__svg__linear),
                contentDescription = "",
                colorFilter = ColorFilter.tint(colorResource(R.color.label_primary))
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = track.commentsCount.intOrZero().toString(),
                style = TextStyle(
                    color = colorResource(R.color.label_primary),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            )
        }

        // The weighted spacer takes all the width left over, which pushes the share icon to the
        // trailing edge whatever the counts' widths.
        Spacer(modifier = Modifier.weight(1f))

        Image(
            painter = painterResource(id = R.drawable.ic_share__svg__linear),
            contentDescription = "share",
            modifier = Modifier
                .size(24.dp)
                .clickableWithoutRipple { onShareClick(track) },
            colorFilter = ColorFilter.tint(colorResource(R.color.label_primary))
        )
    }
}


/**
 * Stacks three layers in a fixed 250dp box: the track image cropped to fill it, a top row with the
 * sport tag and tracker logo, and ResultsRow at the bottom. Later children draw over earlier ones,
 * so the image must stay first or it would hide the overlays.
 */
@Composable
fun MapBox(sport: TrackAndSport) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(250.dp)
    ) {
        SoftwareAsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = sport.track.image,
            contentScale = ContentScale.Crop,
            placeholder = LocalContext.current.getDrawableCompat(R.drawable.ic_map__svg__linear),
        )
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 18.dp, top = 14.dp, end = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(15.dp))
                    .background(colorResource(R.color.tag_fill))
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SoftwareAsyncImage(
                    modifier = Modifier.size(16.dp),
                    model = sport.sport.localIcon,
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.dark))
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = sport.sport.name.orEmpty(),
                    style = TextStyle(
                        color = colorResource(id = R.color.dark),
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.semibold))
                    )
                )
            }
            Spacer(modifier = Modifier.weight(1F))
            // tracker is nullable, so when the track has none the logo model passed here is null.
            SoftwareAsyncImage(
                modifier = Modifier.size(24.dp),
                model = sport.track.tracker?.getLogoDrawable()
            )
        }
        // ResultsRow is a BoxScope extension, so it can only be called inside a Box like this one,
        // where it aligns itself to the bottom.
        ResultsRow(sport = sport)
    }
}

/**
 * Builds the tiles from the track's own getTrainingResults followed by a time tile and a pace or
 * speed tile, then shows only the first four. For example, if getTrainingResults returns three
 * items and both movingTime and pace are set, the list has five entries and the pace tile is never
 * shown.
 */
@Composable
fun BoxScope.ResultsRow(sport: TrackAndSport) {
    val defaultResults = mutableListOf<TrainingResult>()
    // The time tile is added only when movingTime is non-null and sport.cyclic is exactly false; a
    // null or true cyclic skips it.
    sport.track.movingTime?.toInt()?.let { moving ->
        if (sport.sport.cyclic == false)
            defaultResults.add(
                TrainingResult(
                    title = R.string.time,
                    icon = R.drawable.ic_time__svg__linear,
                    result = formatMinutesDuration(LocalContext.current, moving)
                )
            )
        else null
    }
    // The pace string is shown unchanged; the label is pace when paceFormat is PACE and speed for
    // any other value, including null.
    sport.track.pace?.let {
        defaultResults.add(
            TrainingResult(
                title = if (sport.sport.paceFormat == Sport.PaceFormat.PACE) R.string.pace else R.string.speed,
                icon = R.drawable.ic_st__svg__linear,
                result = it
            )
        )
    }
    // Order matters: the track's own results take the first slots and the default tiles only fill
    // what is left.
    val results = sport.track.getTrainingResults() + defaultResults

    Row(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(horizontal = 18.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // Always four equal slots; missing results leave an empty slot
        repeat(4) {
            // getOrNull avoids an index error when there are fewer than four results; with two
            // results, slots 2 and 3 get null.
            val result = results.getOrNull(it)
            if (result == null) {
                // An empty weighted Box keeps the slot's width, so each filled tile stays one
                // quarter of the row instead of stretching.
                Box(modifier = Modifier.weight(1F))
            } else {
                // The alpha comes before the background in the chain, so the whole tile, including
                // its icon and text, is faded: 0.5 in dark theme and 0.75 in light.
                Column(
                    modifier = Modifier
                        .weight(1F)
                        .clip(RoundedCornerShape(10.dp))
                        .alpha(if (isSystemInDarkTheme()) 0.5F else 0.75F)
                        .background(colorResource(id = R.color.field_border_fill))
                        .padding(horizontal = 8.dp, vertical = 6.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(id = result.icon),
                            contentDescription = "",
                            modifier = Modifier.size(14.dp),
                            colorFilter = ColorFilter.tint(colorResource(id = R.color.icon_outline))
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = stringResource(id = result.title),
                            style = TextStyle(
                                color = colorResource(id = R.color.label_primary),
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.regular))
                            )
                        )
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = result.resultRes?.let { stringResource(it, result.result) } ?: result.result,
                        style = TextStyle(
                            color = colorResource(id = R.color.text_accent),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.bold))
                        )
                    )
                }
            }
        }
    }
}


/**
 * Top-level feed card: it works out the header time text, then lays out the header, map, optional
 * description and buttons in a column, ending with a grey band that separates it from the next
 * card.
 */
@Composable
fun TrainingFeedWidget(
    training: TrainingFeedItem,
    onTrainingClick: (Track) -> Unit,
    onCommentsClick: (Track) -> Unit,
    onLikeClick: (Track) -> Unit,
    onShareClick: (Track) -> Unit,
) {
    val context = LocalContext.current
    val trackAndSport = training.trackAndSport
    val startDate = convertToLocalTime(trackAndSport.track.startDateLocal.toString())
    // If startDate is null, trainingTime stays null and the header receives an empty string.
    val trainingTime = startDate?.let {
        try {
            // Non-cyclic sports show only the relative date. Cyclic sports add the city on a
            // second line, and that line is empty when the user, location or city is missing. Any
            // exception thrown while formatting turns the whole time text into an empty string
            // instead of failing the composition.
            if (!trackAndSport.sport.cyclic.booleanOrFalse) formatRelativeDate(
                context, it
            ) else formatRelativeDate(
                context, it
            ) + "\n${trackAndSport.track.user?.location?.city?.fullName ?: ""}"
        } catch (e: Exception) {
            ""
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickableWithoutRipple { onTrainingClick(trackAndSport.track) }
    ) {
        Spacer(modifier = Modifier.height(24.dp))

        UserHeader(trackAndSport.track.user, trainingTime ?: "")

        Spacer(modifier = Modifier.height(12.dp))

        MapBox(trackAndSport)

        Spacer(modifier = Modifier.height(12.dp))
        (trackAndSport.track.description?.isNotEmpty() == true).takeIf { it }?.let {
            Text(
                text = trackAndSport.track.description ?: "",
                modifier = Modifier.padding(horizontal = 18.dp),
                style = TextStyle(
                    color = colorResource(id = R.color.text_accent),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            )
        }
        Spacer(modifier = Modifier.height(10.dp))

        ButtonsRow(
            trackAndSport.track,
            onCommentsClick,
            onLikeClick,
            onShareClick
        )

        Spacer(modifier = Modifier.height(32.dp))

        // A full-width 10dp band drawn in the border colour separates this card from the next one
        // in the feed.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(colorResource(id = R.color.field_border_default))
        )
    }
}

/**
 * Shows the round avatar with a country flag badge, then the full name and the time text stacked
 * beside it. A null user still renders, with an empty name and a flag for the fallback country.
 */
@Composable
fun UserHeader(user: User?, trainingTime: String) {
    Row(modifier = Modifier.padding(horizontal = 18.dp)) {
        Box {
            SoftwareAsyncImage(
                modifier = Modifier
                    .size(50.dp)
                    .clip(CircleShape),
                model = user?.avatar
            )
            // Country flag badge in the avatar's corner
            val picker = CountryCodePicker(LocalContext.current).apply {
                // A new picker view is created on every composition. When the user, location,
                // country or code is null, the country falls back to the code "ru".
                setCountryForNameCode(user?.location?.country?.code ?: "ru")
            }
            // The flag is read from the picker's image view only after the country has been set on
            // it, so the drawable matches that country.
            SoftwareAsyncImage(
                modifier = Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .align(Alignment.BottomEnd),
                model = picker.imageViewFlag.drawable
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            Text(
                text = user?.fullName ?: "",
                style = TextStyle(
                    color = colorResource(id = R.color.text_accent),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.semibold))
                )
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = trainingTime,
                style = TextStyle(
                    color = colorResource(id = R.color.text_adaptive),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            )
        }
    }
}
