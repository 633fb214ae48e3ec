/*
 * Provides the view-binding factory for chat date rows as a plain two-argument function that
 * inflates FrameTextBinding without attaching it to the parent.
 */
package com.belvovia.belvovia.ui.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvovia.belvovia.databinding.FrameTextBinding

object ChatDateBindingFactory : Function2<LayoutInflater, ViewGroup, FrameTextBinding> by { inflater: LayoutInflater, parent: ViewGroup -> FrameTextBinding.inflate(inflater, parent, false) }
