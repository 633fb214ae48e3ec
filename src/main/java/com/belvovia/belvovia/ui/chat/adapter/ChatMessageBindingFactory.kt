/*
 * Inflates ChatMessageBinding against the parent but with attachToParent false, so the caller that
 * receives the binding does the attaching.
 */
package com.belvovia.belvovia.ui.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvovia.belvovia.databinding.ChatMessageBinding

object ChatMessageBindingFactory : Function2<LayoutInflater, ViewGroup, ChatMessageBinding> by { inflater: LayoutInflater, parent: ViewGroup -> ChatMessageBinding.inflate(inflater, parent, false) }
