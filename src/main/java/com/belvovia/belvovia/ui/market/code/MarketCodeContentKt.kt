/*
 * Renders a coupon screen: a headline, numbered instructions, the coupon's code in a tappable row,
 * and two buttons. MarketCodeContent stacks everything in one black, padded column, numbers each
 * instruction string through InstructionPoint, and hands the coupon code plus its copy callback to
 * CopyCode. None of these composables keeps state; every tap goes straight to a lambda the caller
 * supplies, so what copying or navigating actually does is decided outside this code.
 */
package com.belvovia.belvovia.ui.market.code

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.compose.widgets.Divider
import com.belvovia.belvovia.compose.widgets.TextButton
import com.belvovia.belvovia.domain.model.CouponModel

/**
 * Shows a single line of text with a copy icon at its end and calls action on tap; it copies
 * nothing itself, so the caller must do the clipboard work.
 */
@Composable
fun CopyCode(text: String, action: () -> Unit) {

    // Modifier order matters here: clip precedes background so the fill takes the 10dp rounded
    // corners, and clickableWithoutRipple comes after padding, so only the area inside the 12dp
    // inset receives taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
            .clip(shape = RoundedCornerShape(10.dp))
            .background(color = colorResource(id = R.color.background_color))
            .padding(12.dp)
            .clickableWithoutRipple { action() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The weight with fill set to true makes the text take all width the icon leaves over,
        // which keeps the icon pinned to the row's right end however short or long the code is.
        Text(
            text = text,
            modifier = Modifier.weight(1f, true),
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = 24.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                color = colorResource(id = R.color.tertiary_color)
            )
        )

        // With a null contentDescription, accessibility services skip the icon; the code text next
        // to it is what gets read.
        Image(
            painter = painterResource(id = R.drawable.ic_copy),
            contentDescription = null
        )
    }
}

/**
 * Draws one instruction row with a circular number badge; index is zero-based and displayed one
 * higher, so index 0 shows "1" and index 2 shows "3".
 */
@Composable
fun InstructionPoint(index: Int, text: String) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The badge is a fixed 25 by 26 dp box clipped to CircleShape, with the number centred
        // both by contentAlignment and by the Text's own align modifier.
        Box(
            modifier = Modifier
                .height(26.dp)
                .width(25.dp)
                .clip(shape = CircleShape)
                .background(color = colorResource(id = R.color.secondary_color)),
            contentAlignment = Alignment.Center
        ) {

            Text(
                text = (index + 1).toString(),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.inter_semibold)),
                    color = colorResource(id = R.color.primary_color),
                ),
                modifier = Modifier.align(Alignment.Center)
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        // This text has no weight or width limit, so long instructions wrap within the space left
        // after the badge and the 12dp spacer.
        Text(
            text = text,
            style = TextStyle(
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.poppins_medium)),
                color = colorResource(id = R.color.tertiary_color),
            )
        )
    }
}

/**
 * Lays out the full coupon screen from couponModel and routes its three interactive elements to
 * the three callbacks; only couponModel.code is read from the model.
 */
@Composable
fun MarketCodeContent(
    couponModel: CouponModel,
    onCopyClick: () -> Unit,
    onMarketPlaceClick: () -> Unit,
    onContinueShoppingClick: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.black))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(id = R.string.scan_qr_code_msg),
            style = TextStyle(
                fontSize = 26.sp,
                fontFamily = FontFamily(Font(R.font.inter_semibold)),
                color = colorResource(id = R.color.tertiary_color),
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        Divider()

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(id = R.string.becoming_a_part_of_the_movement_is_simple),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                color = colorResource(id = R.color.tertiary_color),
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        // List order sets the displayed numbers: the Telegram step is 1, the beta download step is
        // 2, and the email step is 3.
        val points = listOf(
            stringResource(id = R.string.join_our_telegram_community),
            stringResource(id = R.string.download_the_portal_beta_2),
            stringResource(id = R.string.enter_your_email_and_a_redemption)
        )

        // forEachIndexed passes each zero-based position, which InstructionPoint turns into the
        // visible number.
        points.forEachIndexed { index, point ->
            InstructionPoint(index = index, text = point)
        }

        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = stringResource(id = R.string.support_our_silence),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                color = colorResource(id = R.color.tertiary_color),
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        // onCopyClick is passed through unchanged, so a tap anywhere inside the code row's padded
        // area runs it with no arguments.
        CopyCode(text = couponModel.code, action = onCopyClick)

        Spacer(modifier = Modifier.height(32.dp))

        // The first button runs onMarketPlaceClick; it uses the brown background and the
        // left-arrow icon, while the second button has no icon.
        TextButton(
            text = stringResource(id = R.string.belvovia_latest_drop),
            fontSize = 18.sp,
            backgroundColor = colorResource(id = R.color.brown_color),
            icon = R.drawable.ic_arrow_left,
            onClick = onMarketPlaceClick
        )

        Spacer(modifier = Modifier.height(12.dp))

        // This button runs onContinueShoppingClick and sets contentColor explicitly, unlike the
        // first button, which relies on the widget's default.
        TextButton(
            text = stringResource(id = R.string.return_to_discovery),
            contentColor = colorResource(id = R.color.tertiary_color),
            fontSize = 18.sp,
            backgroundColor = colorResource(id = R.color.background_color),
            onClick = onContinueShoppingClick
        )
    }
}
