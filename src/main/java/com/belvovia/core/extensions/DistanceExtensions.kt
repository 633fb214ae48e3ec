package com.belvovia.core.extensions

import android.content.Context
import com.belvovia.belvovia.ui.util.extensions.formatDistance as formatDistanceKm

/** This distance in metres as the screens show it ("x km"). */
fun Float.formatDistance(context: Context): String = formatDistanceKm(this, context)
