/*
 * Renders a small rounded grey chip that holds an optional tinted icon followed by one line of
 * text. The text arrives as a StringWrapper and is turned into a plain string with resolveString
 * on the current Compose context at composition time. The icon, the text and the chip all share a
 * single black tint.
 */
package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.core.utils.StringWrapper
import com.belvovia.core.utils.resolveString

@Composable
fun ChallengeTagWidget(text: StringWrapper, @DrawableRes icon: Int?) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(15))
            .background(colorResource(id = R.color.color_gray_5))
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // When the icon is null, neither the image nor its 4dp spacer is emitted, so the text
        // starts right at the chip's padding.
        icon?.run {
            Image(
                painter = painterResource(id = this),
                contentDescription = "",
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.color_black_4))
            )
            Spacer(modifier = Modifier.width(4.dp))
        }
        // The context is read from composition, so resolution uses whatever context the composable
        // is hosted in.
        Text(
            text = LocalContext.current.resolveString(text),
            style = TextStyle(
                color = colorResource(id = R.color.color_black_4),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.maven_pro_medium))
            )
        )
    }
}
