/*
 * Builds the LayoutInflater from the parent's context, so inflated rows use that context's theme.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

object TournamentDelegateInflater : Function1<ViewGroup, LayoutInflater> {
  override operator fun invoke(parent: ViewGroup): LayoutInflater {
    return LayoutInflater.from(parent.context)
  }
}
