/*
 * A function form of the setSafeOnClickListener extension that takes the view as a parameter.
 */
package com.belvovia.belvovia.ui.common.utils

import android.view.View

fun setSafeOnClickListener(view: View, onSafeClick: (View) -> Unit) = view.setSafeOnClickListener(onSafeClick)
