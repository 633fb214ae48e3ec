/*
 * Gets a LayoutInflater from the parent's context, returned as Any?, so callers must cast.
 */
package com.belvovia.belvovia.ui.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

object ChatDateInflater : Function1<ViewGroup, Any?> by { parent: ViewGroup -> LayoutInflater.from(parent.context) }
