/*
 * Binds a year header row in the trainings list by showing the item's year through a string
 * resource.
 */
package com.belvovia.belvovia.ui.my_trainings.adapter

import com.belvovia.belvovia.R
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.belvovia.belvovia.ui.my_trainings.model.YearHeaderItem
import com.belvovia.belvovia.databinding.ItemTrainigsYearHeaderBinding

val trainingsYearHeaderAdapterDelegate =
  adapterDelegateViewBinding<YearHeaderItem, Any, ItemTrainigsYearHeaderBinding>(
    {layoutInflater, root -> ItemTrainigsYearHeaderBinding.inflate(layoutInflater, root, false)}
  ) {
      bind {
        // The binding's root view is itself the text view, and the item's year fills the x_year
        // string resource.
        binding.root.text = getString(R.string.x_year, item.year)
      }
  }
