/*
 * Keeps the list of sport categories and marks exactly one category id as selected.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import com.belvovia.core.BaseViewModel
import app.filter.model.SportCategoryItem

class SportCategoryViewModel : BaseViewModel() {

    val categories: ArrayList<SportCategoryItem> = arrayListOf()

    /**
     * Matching is by sportCategoryId, so the argument can be a different instance. Every item
     * sharing that id becomes selected and all others are cleared; an unknown id clears them all.
     */
    fun selectCategory(selectedCategory: SportCategoryItem) {
        categories.forEach {
            it.isSelected = selectedCategory.sportCategoryId == it.sportCategoryId
        }
    }

}
