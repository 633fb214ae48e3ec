/*
 * Renders the rating screen and two card pieces that sit alongside it, all as Compose functions.
 * RatingContent places a full-size column holding a paginated list and hands it the loading flag,
 * the period filters and scroll reports, leaving the rows to RatingListContent.
 * ChallengeTeamProgress reads the team place, target and progress from RatingState and shows them
 * in a card that expands on tap. NominationHeader draws a nomination's icon and name, plus an info
 * button that opens a dialog when a segment is given. The expanded flag is the only local state,
 * and only ChallengeTeamProgress holds it.
 */
package com.belvovia.belvovia.ui.rating.rating

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.compose.widgets.PaginatedLazyColumn
import com.belvovia.belvovia.compose.widgets.SoftwareAsyncImage
import com.belvovia.belvovia.data.network.model.response.RatingModel
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel
import com.belvovia.belvovia.ui.rating.rating.model.RatingState
import com.belvovia.core.data.network.RatingNominationSegment
import com.belvovia.core.extensions.formatWithSpaces
import com.belvovia.core.extensions.getDrawableCompat

@Composable
public fun RatingContent(
  state: RatingState,
  ratingName: String?,
  photo: String?,
  nomination: String?,
  onFilterByYear: () -> Unit,
  onFilterByAllPeriod: () -> Unit,
  onBack: () -> Unit,
  onBattleTeamWithUs: (Int) -> Unit,
  onToChallenges: (RatingModel) -> Unit,
  onTeamMembers: (RatingModel) -> Unit,
  onTakingPart: (RatingModel) -> Unit,
  onTournamentInfo: (Int) -> Unit,
  openChallenge: (Int) -> Unit,
  onScroll: (Int) -> Unit,
): Unit {
  // Screen background colour resource
  Column(modifier = Modifier.fillMaxSize().background(colorResource(id = R.color.list_screen_background))) {
    // The arguments are passed by position: empty padding, the loading flag, the year and
    // all-period filters, then onScroll. The content lambda builds the RatingListContent result
    // and calls it with this receiver and the lambda's own argument. The wrapped callbacks drop
    // null ids, so openChallenge only fires with a real id and onBattleTeamWithUs only when the
    // row has a user with an id.
    PaginatedLazyColumn(
      PaddingValues(),
      state.isLoading,
      onFilterByYear,
      onFilterByAllPeriod,
      onScroll,
    ) {
      // The rows: a member's avatar opens the member, a row its team's rating, a steps row its days.
      RatingListContent(state, { it?.let(openChallenge) }, onBack, nomination, photo, ratingName,
        { it.user?.id?.let(onBattleTeamWithUs) }, onTeamMembers, onToChallenges, onTakingPart)(this, it)
    }
  }
}

@Composable
internal fun ChallengeTeamProgress(
  state: RatingState,
): Unit {
  // Held with remember, so the card stays open across recompositions but starts collapsed again
  // whenever it re-enters composition.
  var isClicked: Boolean by remember { mutableStateOf(false) }
  // The same drop-down arrow is reused for both states: 90 degrees while collapsed, 270 while
  // expanded.
  val rotate: Float = if (!isClicked) 90f else 270f
  // The order of the modifiers sets the look: the outer padding insets the card, clip rounds it
  // before the background is filled, and the inner padding spaces the content. Because clickable
  // comes last, the whole card is the tap target and each tap flips the expanded flag.
  Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp)
      .clip(RoundedCornerShape(15.dp)).background(colorResource(R.color.colorCardBackground))
      .padding(horizontal = 16.dp, vertical = 8.dp).clickable {
        isClicked = !isClicked
      }) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
      Text(text = stringResource(R.string.your_team_label), style = TextStyle(color = colorResource(R.color.colorText),
          fontSize = 16.sp, fontFamily = FontFamily(Font(resId = R.font.montserrat_regular))))
      Spacer(modifier = Modifier.weight(1f))
      // Only the first entry of progress.values is read, and its total is turned into the place
      // via toInt(). If any link in the chain is null, the place shows as "-".
      val place: Int? = state.challengeTeamDetails?.progress?.values?.firstOrNull()?.total?.toInt()
      Text(text = stringResource(R.string.team_place, place?.toString() ?: "-"), style = TextStyle(color =
          colorResource(R.color.colorText), fontWeight = FontWeight.Bold, fontSize = 28.sp,
          fontFamily = FontFamily(Font(resId = R.font.golos_medium))))
      Spacer(modifier = Modifier.width(4.dp))
      Image(painter = painterResource(id = R.drawable.ic_arrow_drop_down), contentDescription = "",
          modifier = Modifier.size(16.dp).rotate(degrees = rotate))
    }
    // Collapsed, the card shows only the place row; the target and progress rows appear only after
    // a tap.
    if (isClicked) {
      Spacer(modifier = Modifier.height(16.dp))
      Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(R.string.your_team_target), style = TextStyle(color =
            colorResource(R.color.colorText), fontSize = 16.sp,
            fontFamily = FontFamily(Font(resId = R.font.montserrat_regular))))
        Spacer(modifier = Modifier.weight(1f))
        // The target comes from the first goal's targetTeam and is formatted by formatWithSpaces,
        // which is called on a nullable receiver and always yields a String.
        val valueStr: String = state.challenge?.goals?.firstOrNull()?.params?.targetTeam.formatWithSpaces()
        Text(text = valueStr, style = TextStyle(color = colorResource(R.color.colorText), fontSize = 14.sp,
            fontFamily = FontFamily(Font(resId = R.font.montserrat_regular))))
        Spacer(modifier = Modifier.width(6.dp))
        // Trailing icon drawable resource
        Image(painter = painterResource(id = R.drawable.ic_steps_small), contentDescription = "",
            modifier = Modifier.size(14.dp), colorFilter = ColorFilter.tint(colorResource(R.color.colorIcon)))
      }
      Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(R.string.your_team_progress), style = TextStyle(color =
            colorResource(R.color.colorText), fontSize = 16.sp,
            fontFamily = FontFamily(Font(resId = R.font.montserrat_regular))))
        Spacer(modifier = Modifier.weight(1f))
        // The same first progress entry that gives the place also supplies this value, so the
        // place and the progress always come from one entry.
        val progressStr: String =
            state.challengeTeamDetails?.progress?.values?.firstOrNull()?.value.formatWithSpaces()
        Text(text = progressStr, style = TextStyle(color = colorResource(R.color.colorText), fontSize = 14.sp,
            fontFamily = FontFamily(Font(resId = R.font.montserrat_regular))))
        Spacer(modifier = Modifier.width(6.dp))
        // This tinted steps icon matches the one in the target row, so both figures read as step
        // counts.
        Image(painter = painterResource(id = R.drawable.ic_steps_small), contentDescription = "",
            modifier = Modifier.size(14.dp), colorFilter = ColorFilter.tint(colorResource(R.color.colorIcon)))
      }
    }
  }
}

@Composable
internal fun NominationHeader(
    segment: RatingNominationSegment?,
    title: TournamentNominationModel?,
): Unit {
  // Without a nomination nothing is drawn at all, not even the empty card.
  if (title == null) return
  // The context is captured once here because it is needed twice: for the fallback drawables and,
  // inside the click handler, for showDialog.
  val current = LocalContext.current
  Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp).clip(RoundedCornerShape(15.dp))
      .background(colorResource(R.color.colorCardBackground)).padding(horizontal = 18.dp, vertical = 12.dp),
      verticalAlignment = Alignment.CenterVertically) {
    // The error and placeholder both use the card background colour, so a missing or loading icon
    // blends into the card.
    val errorDrawable =
        current.getDrawableCompat(R.color.colorCardBackground)
    val placeholderDrawable =
        current.getDrawableCompat(R.color.colorCardBackground)
    // The icon loaded from title.icon is tinted with colorIcon, whatever colours the source image
    // has.
    SoftwareAsyncImage(modifier = Modifier.size(24.dp), model = title.icon,
        colorFilter = ColorFilter.tint(colorResource(R.color.colorIcon)),
        error = errorDrawable, placeholder = placeholderDrawable)
    Spacer(modifier = Modifier.width(10.dp))
    // A nomination with a null name still shows a row, labelled "-".
    val name: String = title.name ?: "-"
    Text(text = name, style = TextStyle(color = colorResource(R.color.colorText), fontSize = 22.sp,
        fontFamily = FontFamily(Font(resId = R.font.montserrat_regular))))
    // The weighted spacer pushes the info icon to the far end of the row, whatever the name's
    // length.
    Spacer(modifier = Modifier.weight(1f))
    // The info button is shown only for a non-null segment; tapping it passes that segment to
    // showDialog, without a ripple.
    if (segment != null) {
      Image(painter = painterResource(id = R.drawable.ic_information_red), contentDescription = "",
          modifier = Modifier.size(24.dp).clickableWithoutRipple {
            showDialog(current, segment)
          })
    }
  }
}
