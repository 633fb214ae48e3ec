/*
 * Inflates the tournament row binding with the parent for layout params but not attached, because
 * the RecyclerView attaches item views itself.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvovia.belvovia.databinding.TournamentItemBinding

object TournamentDelegateBindingFactory : Function2<LayoutInflater, ViewGroup, TournamentItemBinding> {

  override operator fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): TournamentItemBinding {
    return TournamentItemBinding.inflate(layoutInflater, parent, false)
  }
}
