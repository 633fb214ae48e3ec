/*
 * Builds a LayoutInflater from the parent view's context for inflating menu rows.
 */
package com.belvovia.belvovia.ui.menu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

val MenuItemInflater: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }
