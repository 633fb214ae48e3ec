/*
 * Gives the header delegate a LayoutInflater built from the parent view's context.
 */
package com.belvovia.belvovia.ui.menu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

val MenuTitleInflater: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }
