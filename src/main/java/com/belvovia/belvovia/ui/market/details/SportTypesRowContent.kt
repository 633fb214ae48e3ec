/*
 * Builds the content of a lazy list of round sport icons. SportTypesRowContent is the
 * LazyListScope block: it registers one item per list entry. Each item is drawn by a fresh
 * SportTypesItemContent that looks up its entry by index, maps the entry's id to an ActivityType
 * and shows that type's icon.
 */
package com.belvovia.belvovia.ui.market.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.ActivityType
import com.belvovia.belvovia.data.network.model.response.SportResponseShort

internal class SportTypesRowContent(
    private val sportTypes: List<*>,
) : Function1<LazyListScope?, Unit> {
    override operator fun invoke(p1: LazyListScope?) {
        // The scope is required here; a null argument throws a NullPointerException before any
        // item is registered.
        val lazyRowScope = p1!!
        val currentSportTypes = sportTypes
        // The size is read once, so items registers exactly that many entries; for example, a
        // 3-element list yields items at indices 0, 1 and 2.
        val count = currentSportTypes.size
        lazyRowScope.items(
            count = count,
            itemContent = { index -> SportTypesItemContent(currentSportTypes)(this, index) },
        )
    }
}

// One round sport icon per list entry; falls back to a generic icon for unknown sports.
internal class SportTypesItemContent(
    private val sportTypes: List<*>,
) {
    @Composable
    operator fun invoke(p1: LazyItemScope?, index: Int) {
        // The circle is 32 dp across, and the 8 dp padding on each side leaves a 16 dp area for
        // the icon.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(colorResource(R.color.sport_icon_background))
                .padding(8.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Every entry must be a SportResponseShort, or this cast throws a ClassCastException
            // during composition.
            val type = ActivityType.fromSportId((sportTypes[index] as SportResponseShort).id)
            Icon(
                painter = painterResource(type?.iconRes ?: R.drawable.icon_circle),
                contentDescription = "sport image",
                tint = colorResource(R.color.color_teal),
            )
        }
    }
}
