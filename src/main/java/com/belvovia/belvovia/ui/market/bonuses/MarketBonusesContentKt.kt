/*
 * Draws the market bonuses screen in Compose from values passed in, and sends taps back out
 * through lambdas. MarketBonusesContent stacks a header, a divider and HistoryList. HistoryList is
 * a lazy list: the balance card and action button from HeaderSection come first, then one
 * Transaction row per TransactionResponse in list order, then a bottom spacer. A tap on a row
 * passes that transaction's order to the caller. The two previews render the screen with a fixed
 * balance and an empty history.
 */
package com.belvovia.belvovia.ui.market.bonuses

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.TransactionAction
import com.belvovia.belvovia.data.network.model.response.OrderResponse
import com.belvovia.belvovia.data.network.model.response.TransactionResponse
import com.belvovia.core.extensions.formatWithSpaces
import com.belvovia.core.extensions.intOrZero
import java.text.SimpleDateFormat
import java.util.Locale
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.ui.res.stringResource
import com.belvovia.belvovia.compose.widgets.Divider
import com.belvovia.belvovia.compose.widgets.TextButton
import com.belvovia.belvovia.ui.market.orders.MarketHeaderSection
import com.belvovia.core.extensions.formatWithSpaces

/**
 * Builds the scrolling history. count is the balance shown in the card, onClick fires from the
 * header button and onItemClick receives the order of a tapped row.
 */
@Composable
fun HistoryList(
    transactions: List<TransactionResponse>,
    count: Int,
    onClick: () -> Unit,
    onItemClick: (OrderResponse) -> Unit,
) {
    LazyColumn {
        // The balance card and button sit in the first lazy item, so they scroll away with the
        // history rather than staying pinned above it.
        item {
            HeaderSection(count, onClick)
        }
        // Rows follow the order of transactions and have no explicit key. With an empty list, only
        // the header item and the trailing spacer are shown.
        items(transactions) { transaction ->
            Transaction(transaction = transaction, onOrderClick = onItemClick)
        }
        // Leaves 16dp below the last row so it does not end flush with the bottom of the available
        // space.
        item {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * One history row. The left part holds a round bonus icon, a title and a date, and the right part
 * holds the signed amount with an icon. The modifier is applied to the outer row and again to the
 * amount row.
 */
@Composable
fun Transaction(
    modifier: Modifier = Modifier,
    transaction: TransactionResponse,
    onOrderClick: (OrderResponse) -> Unit,
) {
    // The height is fixed at 100dp, and 12dp of padding on every side leaves 76dp for content. A
    // tap reports only when transaction.order is non-null, so rows without an order ignore taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(12.dp)
            .clickable { transaction.order?.let { onOrderClick(it) } },
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // weight(1f) gives this part whatever width remains after the amount row is measured, so a
        // long title is ellipsized instead of pushing the amount off the row.
        Row(
            modifier = Modifier.weight(1f),
        ) {
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(color = colorResource(id = R.color.pink)),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_bonus),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 12.dp),
            ) {
                // The title depends on the action. Both tournament actions show the event name,
                // STORE_PAY_BONUS shows the order name, and any other action shows message. A
                // missing value of the chosen field shows an empty title rather than falling back
                // to another field.
                Text(
                    text = when (transaction.action) {
                        TransactionAction.TOURNAMENT_PAY_CARD.action,
                        TransactionAction.TOURNAMENT_PAY_BONUS.action -> transaction.event?.name.orEmpty()

                        TransactionAction.STORE_PAY_BONUS.action -> transaction.order?.name.orEmpty()
                        else -> transaction.message.orEmpty()
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = FontFamily(
                            Font(R.font.gilroy_bold),
                        ),
                        color = colorResource(id = R.color.lightBlack),
                    ),
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = transaction.date?.let { date ->
                        val inputFormat =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        val outputFormat =
                            SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                        // Turns the server timestamp ("yyyy-MM-dd HH:mm:ss") into "dd.MM.yyyy
                        // HH:mm" in the default locale, dropping the seconds. A null date, or a
                        // timestamp that does not parse, leaves the line empty.
                        runCatching { inputFormat.parse(date) }.getOrNull()?.let { parsedDate ->
                            outputFormat.format(parsedDate)
                        }.orEmpty()
                    }.orEmpty(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = FontFamily(
                            Font(R.font.gilroy_bold),
                        ),
                        color = colorResource(id = R.color.steel),
                    ),
                )
            }
        }
        // Amount section. Its colour and sign depend only on whether the integer total is
        // positive.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both the prefix and the colour test this value. A total of 250 is drawn as "+"
            // followed by formatWithSpaces(250) in orange. Zero and negative totals get no added
            // prefix and are drawn in black.
            val total = transaction.sum.intOrZero()
            Text(
                text = if (total > 0) "+" + total.formatWithSpaces() else total.formatWithSpaces(),
                style = TextStyle(
                    fontSize = 18.sp,
                    fontFamily = FontFamily(
                        Font(R.font.gilroy_black),
                    ),
                    color = if (total > 0) {
                        colorResource(id = R.color.orange)
                    } else {
                        colorResource(id = R.color.black)
                    },
                ),
            )
            Spacer(modifier = Modifier.width(3.dp))
            // The tint uses the same total > 0 test as the amount text, so the icon always matches
            // the number's colour.
            Icon(
                painter = painterResource(id = R.drawable.ic_bonus),
                contentDescription = "price",
                modifier = Modifier.size(25.dp),
                tint = if (total > 0) colorResource(id = R.color.orange) else colorResource(id = R.color.black),
            )
        }
    }
}

/**
 * Previews the screen with a balance of 1000 and no transactions, so only the header, divider,
 * balance card, button and history title appear.
 */
@Preview(
    name = "MarketBonusesContent_Day",
    group = "marketBonuses",
    device = Devices.NEXUS_6P,
    showBackground = true,
    showSystemUi = true,
)
@Composable
fun MarketBonusesContentPreview() {
    MarketBonusesContent(
        bonuses = 1000,
        transactions = emptyList(),
        onBuyBonuses = { },
        onBuyVolt = { },
        onTransactionClick = { },
    )
}

/**
 * Passes the same arguments as MarketBonusesContentPreview. This annotation sets no uiMode, so it
 * differs from the day preview only in name.
 */
@Preview(
    name = "MarketBonusesContent_Night",
    group = "marketBonuses",
    device = Devices.NEXUS_6P,
    showBackground = true,
    showSystemUi = true,
)
@Composable
fun MarketBonusesContentPreviewDark() {
    MarketBonusesContent(
        bonuses = 1000,
        transactions = emptyList(),
        onBuyBonuses = { },
        onBuyVolt = { },
        onTransactionClick = { },
    )
}

/**
 * Main composable for Bonuses content
 */
@Composable
fun MarketBonusesContent(
    bonuses: Int,
    transactions: List<TransactionResponse>,
    onBuyBonuses: () -> Unit,
    onBuyVolt: () -> Unit,
    onTransactionClick: (OrderResponse) -> Unit
) {
    // The 18dp start and end padding applies to every child, including the history list. The
    // Column itself does not scroll: HistoryList measures within the height left below the divider
    // and scrolls inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.list_screen_background))
            .padding(start = 18.dp, top = 16.dp, end = 18.dp)
    ) {
        // Header
        MarketHeaderSection(
            text = stringResource(R.string.bonusesTitle),
            onBackClick = onBuyBonuses,
        )

        Spacer(modifier = Modifier.height(20.dp))

        Divider()

        // The bonuses balance becomes count for the card, and onBuyVolt becomes the click of the
        // header button.
        HistoryList(
            transactions = transactions,
            count = bonuses,
            onClick = onBuyVolt,
            onItemClick = onTransactionClick
        )
    }
}

/**
 * Header with the bonuses balance, the use button and the history title
 */
@Composable
fun HeaderSection(balance: Int, onBonusesClick: () -> Unit) {
    // text is reused. It first holds the button label, then is reassigned to the history title
    // before the caption is drawn.
    var text = stringResource(R.string.tryFlashLightBooster)

    Spacer(modifier = Modifier.height(20.dp))

    Bonuses(balance)

    Spacer(modifier = Modifier.height(20.dp))

    // The click is wrapped in a new lambda that only invokes onBonusesClick, so the caller's
    // callback runs once per tap.
    TextButton(
        text = text,
        backgroundColor = colorResource(id = R.color.bonus_button_color),
        icon = R.drawable.ic_arrow_up,
        onClick = { onBonusesClick.invoke() }
    )

    Spacer(modifier = Modifier.height(32.dp))

    // Reassigned after the button has already taken the first string, so the button keeps its own
    // label.
    text = stringResource(R.string.lastUsingHistoryTitle)
    Text(
        text = text,
        style = TextStyle(
            color = colorResource(id = R.color.text_caption),
            fontSize = 22.sp,
            fontFamily = FontFamily(Font(R.font.app_font_bold))
        )
    )
}

/**
 * Balance card: a bordered row with a round icon on the left, and a caption and the formatted
 * balance on the right.
 */
@Composable
fun Bonuses(balance: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.bonus_card_border),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left section: flash plug icon in a round box
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(CircleShape)
                .background(colorResource(id = R.color.bonus_icon_circle)),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_flash_plug),
                contentDescription = null,
                modifier = Modifier
                    .size(28.dp)
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        // Right section: bonuses title and value
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.market_bonuses_balance_title),
                style = TextStyle(
                    color = colorResource(id = R.color.text_caption),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.app_font_regular))
                )
            )

            Spacer(modifier = Modifier.height(4.dp))

            // Value followed by the flash plug icon
            Row(
                modifier = Modifier.wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The balance goes through the same formatWithSpaces extension as the transaction
                // amounts, but with no sign prefix and in a single caption colour whatever its
                // value.
                Text(
                    text = balance.formatWithSpaces(),
                    style = TextStyle(
                        color = colorResource(id = R.color.text_caption),
                        fontSize = 26.sp,
                        fontFamily = FontFamily(Font(R.font.app_font_bold))
                    )
                )

                Spacer(modifier = Modifier.width(2.dp))

                // The 24dp icon is tinted to the caption colour, so it follows the text rather
                // than the drawable's own colours.
                Icon(
                    painter = painterResource(id = R.drawable.ic_flash_plug),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    tint = colorResource(id = R.color.text_caption)
                )
            }
        }
    }
}
