/*
 * Holds the composable slot lambdas for the team rating list. stickyHeaderLambda draws the table
 * header with the team and points titles, then leaves a 10dp gap before the rows.
 */
package com.belvovia.belvovia.ui.rating.team

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.rating.widget.StickyTableHeader

/**
 * As LazyItemScope extensions, these lambdas can run only inside a lazy list item.
 */
internal val stickyHeaderLambda: @Composable LazyItemScope.() -> Unit = {
    StickyTableHeader(
        nameTitle = stringResource(R.string.team),
        scoreTitle = stringResource(R.string.points)
    )
    Spacer(Modifier.height(10.dp))
}

// Builds a 150dp height modifier without applying it to any layout
internal val itemLambda: @Composable LazyItemScope.() -> Unit = {
    Modifier.height(150.dp)
}
