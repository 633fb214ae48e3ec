package com.belvovia.belvovia.ui.market.bonuses

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.widgets.Divider
import com.belvovia.belvovia.compose.widgets.TextButton
import com.belvovia.belvovia.data.network.model.response.TransactionResponse
import com.belvovia.belvovia.ui.market.orders.MarketHeaderSection
import com.belvovia.core.extensions.formatNumber

/**
 * Main composable for Bonuses content
 */
@Composable
fun MarketBonusesContent(
    userBonuses: Int,
    transactionList: List<TransactionResponse>,
    onBackClick: () -> Unit,
    onUseClick: () -> Unit,
    onTransactionClick: (TransactionResponse?) -> Unit
) {
    // The padding has no bottom value, so the list can scroll right to the screen edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = 2131099677))
            .padding(start = 18.dp, top = 16.dp, end = 18.dp)
    ) {
        // Header
        MarketHeaderSection(
            title = stringResource(R.string.bonusesTitle),
            onBackClick = onBackClick,
        )

        Spacer(modifier = Modifier.height(20.dp))

        Divider()

        // As the last child of the column, the list receives the remaining height and scrolls
        // within it.
        HistoryList(
            list = transactionList,
            balance = userBonuses,
            onBonusesClick = onUseClick,
            onOrderClick = onTransactionClick
        )
    }
}

/**
 * Transactions List
 */
@Composable
fun HistoryList(
    list: List<TransactionResponse>,
    balance: Int,
    onBonusesClick: () -> Unit,
    onOrderClick: (TransactionResponse?) -> Unit
) {
    // Spacing of 16dp applies between the header item and every transaction. The 72dp bottom
    // padding lets the last transaction scroll clear of the bottom edge. With an empty list, only
    // the header shows.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(),
        contentPadding = PaddingValues(top = 20.dp, bottom = 72.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Header + Bonuses
        item {
            // The balance card and button are the first list item, so they scroll away with the
            // transactions instead of staying pinned.
            HeaderSection(balance, onBonusesClick)
        }
        // List of Transactions
        items(list) { transaction ->
            Transaction(
                modifier = Modifier,
                transaction = transaction,
                onOrderClick = { onOrderClick(it) }
            )
        }
    }
}

/**
 * Header with the bonuses balance, the use button and the history title
 */
@Composable
fun HeaderSection(balance: Int, onBonusesClick: () -> Unit) {
    // The same variable holds the button label first and is reassigned to the history title below,
    // so the button must be built before that reassignment.
    var text = stringResource(R.string.tryFlashLightBooster)

    Spacer(modifier = Modifier.height(20.dp))

    Bonuses(balance)

    Spacer(modifier = Modifier.height(20.dp))

    TextButton(
        text = text,
        buttonColor = colorResource(id = 2131099907),
        imageResId = R.drawable.ic_arrow_up,
        onClick = { onBonusesClick.invoke() }
    )

    // This 32dp gap separates the action button from the history title.
    Spacer(modifier = Modifier.height(32.dp))

    // Reassigning here changes only the title, because the button above has already read the
    // label.
    text = stringResource(R.string.lastUsingHistoryTitle)
    Text(
        text = text,
        style = TextStyle(
            color = colorResource(id = 2131100609),
            fontSize = 22.sp,
            fontFamily = FontFamily(Font(2131296273))
        )
    )
}

@Composable
fun Bonuses(balance: Int) {
    // The border comes before the padding, so the 16dp inset sits inside the rounded outline.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = colorResource(id = 2131099734),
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
                .background(colorResource(id = 2131100644)),
            contentAlignment = Alignment.Center
        ) {
            // A null description marks the icon as decorative, so accessibility services skip it.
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
                text = stringResource(2132017730),
                style = TextStyle(
                    color = colorResource(id = 2131100609),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(2131296284))
                )
            )

            Spacer(modifier = Modifier.height(4.dp))

            // Value followed by the flash plug icon
            Row(
                modifier = Modifier.wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = balance.formatNumber(),
                    style = TextStyle(
                        color = colorResource(id = 2131100609),
                        fontSize = 26.sp,
                        fontFamily = FontFamily(Font(2131296273))
                    )
                )

                Spacer(modifier = Modifier.width(2.dp))

                // This icon is also decorative. The tint recolours it to match the balance text
                // beside it.
                Icon(
                    painter = painterResource(id = R.drawable.ic_flash_plug),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    tint = colorResource(id = 2131100609)
                )
            }
        }
    }
}

/**
 * Transaction
 */
@Composable
fun Transaction(
    modifier: Modifier,
    transaction: TransactionResponse,
    onOrderClick: (TransactionResponse?) -> Unit
) {
    Surface(
        shape = RoundedCornerShape(15.dp),
        color = colorResource(id = 2131099742)
    ) {
        // The whole card width is the tap target, and it always passes this row's non-null
        // transaction, even though the callback type allows null.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onOrderClick(transaction) }
        )
    }
}
