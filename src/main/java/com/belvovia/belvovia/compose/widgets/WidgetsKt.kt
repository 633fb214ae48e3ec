/*
 * Shared Jetpack Compose building blocks for the app's screens: buttons, labels, an input field, a
 * progress bar, an order card, and list and drawing helpers. Colors, fonts, icons and strings come
 * from app resources, and most custom taps go through clickableWithoutRipple instead of a ripple.
 * Some widgets build on others here: BackButton forwards to CircleIconButton, MarketHeaderSection
 * stacks BackButton, a title and Divider, and OrderInfo ends with Price. State stays with the
 * callers, except in PaginatedLazyColumn, which remembers its own list state and reports the
 * scroll position and reaching the end back through callbacks.
 */
package com.belvovia.belvovia.compose.widgets

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.data.network.model.response.OrderResponse
import com.belvovia.belvovia.data.network.model.response.UserResponse
import com.belvovia.core.extensions.toDisplayString
import com.hbb20.CountryCodePicker
import kotlin.math.roundToInt

@Composable
fun AddMediaButton(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.add_media),
    @DrawableRes icon: Int = R.drawable.plus,
    enabled: Boolean = false,
    onClick: () -> Unit
) {
    val cornerRadius = 20.dp
    val strokeWidth = 2.dp
    // Dash intervals in pixels, alternating on and off: a 10px dash, then a 10px gap, starting at
    // phase 0.
    val dashPattern = floatArrayOf(10f, 10f)

    // Padding comes after clip and clickable, so the whole rounded area stays tappable while the
    // canvas and content are inset by strokeWidth. A stroke is drawn centered on the rect edge, so
    // its outer 1dp half falls inside this 2dp margin rather than being cut by the clip.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .clickableWithoutRipple { onClick() }
            .padding(strokeWidth),
        contentAlignment = Alignment.Center
    ) {
        val contentColor = colorResource(R.color.lilac)
        val borderColor = colorResource(R.color.lilac700)

        // Dashed rounded border drawn behind the content
        Canvas(modifier = Modifier.matchParentSize()) {
            drawRoundRect(
                color = borderColor,
                cornerRadius = CornerRadius(cornerRadius.toPx()),
                style = Stroke(
                    width = strokeWidth.toPx(),
                    pathEffect = PathEffect.dashPathEffect(dashPattern, 0f)
                )
            )
        }

        // fillMaxSize makes the Box's Center alignment have no effect here, so the icon and label
        // sit 30dp from the top rather than being vertically centered.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 30.dp)
        ) {
            Icon(
                painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .width(20.dp)
                    .height(21.dp),
                tint = contentColor,
            )

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = text,
                color = contentColor,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.medium)),
                textAlign = TextAlign.Center
            )
        }
    }

}

@Composable
fun BackButton(
    modifier: Modifier = Modifier,
    @ColorRes background: Int = R.color.white,
    @ColorRes tint: Int = R.color.black,
    onClick: () -> Unit,
) {
    // The arguments are positional and must follow CircleIconButton's order (modifier, icon, tint,
    // background, onClick). Swapping tint and background here would silently invert the colors.
    CircleIconButton(
        modifier = modifier,
        R.drawable.baseline_arrow_back_ios_24,
        tint,
        background,
        onClick
    )
}

@Composable
fun CharacterLimitedTextField(
    value: String,
    placeholder: String,
    onTextChange: (String) -> Unit,
    isError: Boolean,
    maxLength: Int = 300
) {
    // The counter turns red only when the caller passes isError; this widget never decides on an
    // error itself.
    val counterColor = colorResource(if (isError) R.color.red else R.color.gray700)
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        val textStyle = TextStyle(
            color = colorResource(R.color.gray700),
            fontSize = 16.sp,
            textAlign = TextAlign.Start,
            lineHeight = 20.sp
        )
        CustomTextField(
            Modifier
                .fillMaxWidth()
                .height(120.dp)
                .wrapContentHeight(Alignment.Top),
            value,
            textStyle,
            placeholder,
            false,
            5,
            {
                // An edit that would go past maxLength is dropped whole, not truncated. With
                // maxLength 300 and 298 characters, pasting 5 characters leaves the value
                // unchanged, so onTextChange never receives more than maxLength characters.
                if (it.length <= maxLength) onTextChange(it)
            }
        )
        Spacer(Modifier.height(8.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                stringResource(R.string.max_characters, maxLength.toString()),
                modifier = Modifier.wrapContentSize(),
                fontSize = 12.sp,
                color = counterColor
            )
            // String.length counts UTF-16 units, the same measure the limit check uses, so a
            // character outside the basic plane, such as many emoji, counts as 2.
            Text(
                "${value.length} / $maxLength",
                modifier = Modifier.wrapContentSize(),
                fontSize = 12.sp,
                color = counterColor
            )
        }
    }
}

@Composable
fun CircleIconButton(
    modifier: Modifier,
    @DrawableRes icon: Int,
    @ColorRes tint: Int = R.color.black,
    @ColorRes background: Int = R.color.white,
    onClick: () -> Unit,

) {
    // The circle background goes on the passed modifier, so it covers the button's bounds. The
    // icon has a null contentDescription, so the button carries no spoken label of its own.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .background(
                color = colorResource(background),
                shape = CircleShape
            )
    )
    {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = colorResource(tint)
        )
    }
}

@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    @ColorRes background: Int = R.color.white,
    @ColorRes tint: Int = R.color.black,
    onClick: () -> Unit,
) {
    // This has the same circular look as CircleIconButton but is built directly, with the close
    // icon fixed and only the colors configurable.
    IconButton(
        onClick = onClick,
        modifier = modifier.background(colorResource(background), CircleShape)
    ) {
        Icon(
            painter = painterResource(R.drawable.close_black),
            contentDescription = null,
            tint = colorResource(tint)
        )
    }
}

@Composable
fun CopyText(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // Because clickableWithoutRipple comes after padding, only the inner text-and-icon area reacts
    // to taps, not the 16dp by 6dp padded margin around it.
    Row(
        modifier
            .wrapContentSize()
            .background(colorResource(R.color.white), RoundedCornerShape(10.dp))
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clickableWithoutRipple { onClick() },
        verticalAlignment = Alignment.CenterVertically ,
    ) {
        Text(
            text = text,
            style = TextStyle(
                color = colorResource(R.color.lightPurple),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.bold))
            )
        )
        Spacer(modifier = Modifier.width(8.dp))
        Icon(
            painter = painterResource(R.drawable.copy_icon),
            tint = colorResource(R.color.gray),
            contentDescription = "copy",
        )
    }
}

@Composable
fun Divider(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(colorResource(R.color.white100))
    )
}

@Composable
fun ForwardButton(
    modifier: Modifier = Modifier,
    @ColorRes background: Int = R.color.white,
    @ColorRes tint: Int = R.color.black,
    onClick: () -> Unit,
) {
    // This mirrors CloseButton with a forward arrow icon and the same default white circle and
    // black tint.
    IconButton(
        onClick = onClick,
        modifier = modifier.background(colorResource(background), CircleShape)
    ) {
        Icon(
            painter = painterResource(R.drawable.go_arrow_icon),
            contentDescription = null,
            tint = colorResource(tint)
        )
    }
}

@Composable
fun GreenInfoText(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = 16.sp
) {
    // The background comes before the padding, so the rounded green fill covers the padding as
    // well as the text.
    Text(
        text = text,
        modifier
            .background(colorResource(R.color.lightGreen), RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 6.dp),
        style = TextStyle(
            color = colorResource(R.color.textWhite),
            fontSize = fontSize,
            fontFamily = FontFamily(Font(R.font.bold))
        )
    )
}

@Composable
fun LinearProgressBar(progress: Float) {
    // progress is the filled fraction of the track width; for example, 0.25 fills a quarter. The
    // white 6dp dot sits at the fill's end edge, 2dp in from it because of the horizontal padding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(colorResource(R.color.lilac500)),
        contentAlignment = Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(progress)
                .fillMaxHeight()
                .clip(RoundedCornerShape(15.dp))
                .background(colorResource(R.color.lilac300))
                .padding(horizontal = 2.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(Color.White)
            )
        }
    }
}

@Composable
fun MarketHeaderSection(
    title: String,
    onBackClick: () -> Unit
) {
    // This is an overlay layout: the back button is pinned top-start, the title is centered in the
    // Box, and the divider runs along the bottom. The title's 19dp bottom padding lifts its
    // centered position so it clears the divider.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp)
    ) {
        BackButton(
            modifier = Modifier
                .size(40.dp)
                .align(Alignment.TopStart),
            background = R.color.white,
            onClick = onBackClick
        )

        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(bottom = 19.dp),
            style = TextStyle(
                color = colorResource(R.color.purpleLight),
                fontSize = 26.sp,
                fontFamily = FontFamily(Font(R.font.bold))
            )
        )

        Divider(modifier = Modifier.align(Alignment.BottomCenter))
    }
}

@Composable
fun OrderInfo(
    modifier: Modifier = Modifier,
    order: OrderResponse?,
    offset: Dp = 90.dp
) {
    // Only the first product of the order is shown. A null order, a null product list and an empty
    // list all give null here, which leaves an empty name and a null cover.
    val orderInfo = order?.products?.getOrNull(0)

    Row(
        modifier
            .fillMaxWidth()
            .background(
                color = colorResource(R.color.white),
                shape = (RoundedCornerShape(15.dp))
            )
            .padding(start = 6.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
    ) {
        // The thumbnail is a square offset wide. The Column below uses the same height, so
        // SpaceBetween puts the name at the thumbnail's top edge and the price at its bottom edge.
        Surface(
            modifier = Modifier
                .size(offset)
                .aspectRatio(1f),
            shape = RoundedCornerShape(10.dp)
        ) {
            SoftwareAsyncImage(
                Modifier.fillMaxSize(),
                orderInfo?.product?.cover,
                contentScale = ContentScale.Crop
            )
        }
        Column(
            modifier = Modifier
                .height(offset)
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = orderInfo?.product?.name ?: "",
                modifier = Modifier,
                style = TextStyle(
                    color = colorResource(R.color.purpleLight),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.medium))
                )
            )
            Price(
                text = orderInfo?.productPrice?.price?.roundToInt().toDisplayString()
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaginatedLazyColumn(
    padding: PaddingValues,
    isRefreshing: Boolean,
    loadMore: () -> Unit,
    onRefresh: () -> Unit,
    onScroll: (Int) -> Unit,
    content: LazyListScope.(LazyListState) -> Unit
) {
    val listState = rememberLazyListState()
    // This is true only while the last laid-out item is the list's final item; with 20 items, it
    // becomes true once index 19 is visible. An empty list has no visible items and gives false.
    // derivedStateOf notifies readers only when the boolean flips, not on every layout pass.
    val shouldLoadMore by remember {
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.let {
                it.index >= listState.layoutInfo.totalItemsCount - 1
            } ?: false
        }
    }
    // snapshotFlow emits only when the value changes, so loadMore runs once per false-to-true
    // transition, not repeatedly while the end stays visible. Appended items flip it back to
    // false, which re-arms it. If every item fits on screen, it is true from the first layout, and
    // loading starts at once.
    LaunchedEffect(listState) {
        snapshotFlow { shouldLoadMore }
            .collect { if (it) loadMore() }
    }
    // This reports the first visible index each time it changes. Both effects are keyed on the
    // remembered listState, so they start once and are cancelled when this composable leaves
    // composition.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect { index -> onScroll(index) }
    }

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize()
    ) {
        LazyColumn(
            state = listState,
            contentPadding = padding,
        ) {
            // The caller's items receive the same listState that drives paging and scroll
            // reporting.
            content(listState)
        }
    }
}

@Composable
fun Price(
    modifier: Modifier = Modifier,
    text: String
) {
    // The 8dp top padding is part of every Price, so callers get that gap above the amount without
    // adding it themselves.
    Row(
        modifier.padding(top = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = text,
            style = TextStyle(
                color = colorResource(R.color.purple),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.bold))
            )
        )
        Spacer(modifier = Modifier.width(3.dp))

        Icon(
            painter = painterResource(R.drawable.orange_fire),
            contentDescription = "price",
            modifier = Modifier.size(25.dp),
            tint = colorResource(R.color.purple)
        )
    }
}

@Composable
fun SmoothBezierCurve(points: List<Offset>) {
    // An empty list draws nothing. A single point gives a path that starts and ends at the same
    // spot.
    if (points.isEmpty()) return
    val curveColor = colorResource(R.color.red100)
    Canvas(modifier = Modifier.fillMaxSize()) {
        val path = Path().apply {
            moveTo(points.first().x, points.first().y)

            // Cubic segments through the intermediate control points
            for (i in 1 until points.size - 1) {
                val control = points[i]
                val end = points[i + 1]
                cubicTo(
                    control.x, control.y,
                    end.x, control.y,
                    end.x, end.y
                )
            }

            // With three or more points, the loop already ends at the last point, so this step
            // adds length only when there are two points, where it draws the straight line between
            // them.
            lineTo(points.last().x, points.last().y)
        }

        drawPath(
            path = path,
            color = curveColor,
            style = Stroke(width = 4.dp.toPx())
        )
    }
}

@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    text: String,
    contentColor: Color = colorResource(R.color.buttonText),
    fontSize: TextUnit = 16.sp,
    backgroundColor: Color = colorResource(R.color.buttonBackground),
    @DrawableRes icon: Int? = null,
    enabled: Boolean = true,
    onClick: (() -> Unit)
) {
    // alpha comes before background, so a disabled button dims its fill, icon and text together.
    // The click handler stays attached and simply ignores taps while disabled.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(30.dp))
            .alpha(if (!enabled) 0.5f else 1f)
            .background(backgroundColor)
            .clickableWithoutRipple { if (enabled) onClick() },
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.wrapContentSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                // size comes before padding, so the 8dp end gap is taken out of the 24dp box. That
                // leaves the glyph area 16dp wide and 24dp tall beside the text.
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = "Button Icon",
                    modifier = Modifier
                        .size(24.dp)
                        .padding(end = 8.dp),
                    tint = contentColor
                )
            }
            Text(
                text = text,
                style = TextStyle(
                    color = contentColor,
                    fontSize = fontSize,
                    fontFamily = FontFamily(Font(R.font.semibold))
                )
            )
        }
    }
}

@Composable
fun UserAvatar(
    user: UserResponse?,
    name: String? = null,
    onClick: (UserResponse) -> Unit
) {
    // Nothing is composed for a null user, so there is no avatar to show or tap.
    if (user == null) return

    Box(
        modifier = Modifier
            .size(40.dp)
            .clickableWithoutRipple { onClick(user) }
    ) {
        SoftwareAsyncImage(
            Modifier
                .size(40.dp)
                .clip(CircleShape),
            user.avatar
        )

        val context = LocalContext.current

        // A CountryCodePicker view is created only to look up a flag drawable for the user's
        // country name code. It falls back to "ru" when the location, country or code is missing.
        // The view is built again on every recomposition and is never placed in the layout.
        @Suppress("DEPRECATION")
        val ccp = CountryCodePicker(context).apply {
            setCountryForNameCode(user.location?.country?.code ?: "ru")
        }
        val countryFlag = ccp.imageViewFlag.drawable

        // The flag is clipped to a 16dp circle at the avatar's bottom-end corner. Crop fills the
        // circle instead of leaving empty bands.
        SoftwareAsyncImage(
            Modifier
                .size(16.dp)
                .clip(CircleShape)
                .align(Alignment.BottomEnd),
            countryFlag,
            contentScale = ContentScale.Crop
        )

        // Activity badge shown for the known categories only
        val badge = when (name) {
            "fitness" -> R.drawable.ic_fitness
            "sport" -> R.drawable.ic_sport
            else -> null
        }
        // Matching on name is exact and case-sensitive, so "Sport" gets no badge. The badge takes
        // the bottom-start corner, opposite the flag.
        if (badge != null) {
            Image(
                painter = painterResource(badge),
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.BottomStart)
            )
        }
    }
}

@Composable
fun Wildberries(
    modifier: Modifier = Modifier
) {
    // Kotlin's uppercase() uses the invariant locale, so this label's casing does not change with
    // the device language's rules.
    Text(
        text = stringResource(R.string.wildberries).uppercase(),
        modifier
            .background(
                colorResource(R.color.redOrange),
                RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 23.dp, vertical = 8.dp),
        style = TextStyle(
            color = colorResource(R.color.textWhite),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.bold))
        )
    )
}
