/*
 * Inflates ChatMyMessageBinding against the parent but with attachToParent false, so the caller
 * that receives the binding does the attaching.
 */
package com.belvovia.belvovia.ui.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvovia.belvovia.databinding.ChatMyMessageBinding

object ChatMyMessageBindingFactory : Function2<LayoutInflater, ViewGroup, ChatMyMessageBinding> by { inflater: LayoutInflater, parent: ViewGroup -> ChatMyMessageBinding.inflate(inflater, parent, false) }
