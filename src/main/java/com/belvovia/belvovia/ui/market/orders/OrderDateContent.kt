/*
 * Shows the order's date from the state as gray text, converting it from a date-time pattern to a
 * day.month.year form.
 */
package com.belvovia.belvovia.ui.market.orders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.market.orders.model.MarketOrderDetailsState
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

internal class OrderDateContent(
    private val state: MarketOrderDetailsState
) {

    @Composable
    operator fun invoke() {
        // Reformats the server date for display; an unparsable result shows as empty text
        val date = state.order?.date?.let {
            // Parsing follows the pattern's fields in order, so a value lacking the time part
            // throws and ends up as empty text.
            val oldFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val newFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            // DateFormat.parse(String) may stop before the end of the input, so trailing
            // characters after the seconds do not cause a failure.
            val dateFromString = try { oldFormat.parse(it) } catch (e: ParseException) { null }
            dateFromString?.let { date -> newFormat.format(date) } ?: ""
        }

        // A missing order or date gives null, which orEmpty turns into empty text.
        Text(
            text = date.orEmpty(),
            style = TextStyle(
                color = colorResource(R.color.market_text_gray),
                fontSize = 16.sp,
                fontFamily = FontFamily(
                    Font(R.font.poppins)
                )
            )
        )
    }
}
