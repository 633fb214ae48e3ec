/*
 * Provides delegates for the league and sport category rows on the registration screen. Each
 * delegate inflates its binding and sets a click listener on the whole row. That listener reports
 * only the adapter position, so the caller must look up the clicked item in its own list.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration

import com.belvovia.belvovia.databinding.ItemLeagueBinding
import com.belvovia.belvovia.databinding.ItemSportCategoryBinding
import com.belvovia.belvovia.domain.model.League
import com.belvovia.belvovia.domain.model.SportCategory
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun leaguesAdapterDelegate(onClickListener: ((position: Int) -> Unit))
        = adapterDelegateViewBinding<League, Any, ItemLeagueBinding>(
    { layoutInflater, parent -> ItemLeagueBinding.inflate(layoutInflater, parent, false) }
) {
    // The position is read when the click happens, not when the row is bound. It can be
    // RecyclerView.NO_POSITION (-1) if the holder is no longer bound to an item.
    binding.root.setOnClickListener { onClickListener(bindingAdapterPosition) }
}

fun sportCategoriesAdapterDelegate(onClickListener: ((position: Int) -> Unit))
        = adapterDelegateViewBinding<SportCategory, Any, ItemSportCategoryBinding>(
    { layoutInflater, parent -> ItemSportCategoryBinding.inflate(layoutInflater, parent, false) }
) {
    // Same position rule as the league delegate applies here.
    binding.root.setOnClickListener { onClickListener(bindingAdapterPosition) }
}
