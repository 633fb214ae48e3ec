package com.belvovia.belvovia.ui.market.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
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
    /**
     * p1 must be non-null. One item is added per list entry, so an empty list adds none.
     */
    override operator fun invoke(p1: LazyListScope?) {
        val lazyRowScope = p1!!
        val currentSportTypes = sportTypes
        val count = currentSportTypes.size
        // Each item receives the same list and looks up its entry by index.
        lazyRowScope.items(
            count = count,
            itemContent = composableLambdaInstance(656793280, true, SportTypesItemContent(currentSportTypes)),
        )
    }
}

// One round sport icon per list entry; falls back to a generic icon for unknown sports.
internal class SportTypesItemContent(
    private val sportTypes: List<*>,
) : Function4<LazyItemScope?, Int, Composer?, Int, Unit> {
    override operator fun invoke(p1: LazyItemScope?, p2: Int, p3: Composer?, p4: Int) {
        // When bits 0x70 are unset, the composer compares the index itself. Example: p4 = 0 and an
        // unchanged index give dirty = 16.
        val dirty = if ((p4 and 0x70) == 0) p4 or (if (p3!!.changed(p2)) 32 else 16) else p4
        // Skips only when the masked flags equal 144 and the composer allows skipping.
        if ((dirty and 0x2d1) == 144 && p3!!.skipping) {
            p3.skipToGroupEnd()
        } else {
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(colorResource(2131099687))
                    .padding(8.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Every entry must be a SportResponseShort, or the cast throws.
                val type = ActivityType.fromSportId((sportTypes[p2] as SportResponseShort).id)
                Icon(
                    painter = painterResource(type?.iconRes ?: R.drawable.icon_circle),
                    contentDescription = "sport image",
                    tint = colorResource(R.color.color_teal),
                )
            }
        }
    }
}
