/*
 * Keeps state that the rating screens share: LiveData holders for navigation, a chosen
 * tournaments-rating item and the selected tab id, which starts at the tournaments type. Two plain
 * index fields sit beside them and notify no one when they change.
 */
package com.belvovia.belvovia.ui.rating

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvovia.belvovia.ui.common.SingleLiveEvent
import com.belvovia.belvovia.ui.rating.model.RatingsItem
import com.belvovia.belvovia.ui.rating.model.RatingsPage

class RatingSharedViewModel : ViewModel() {
    val _navigate by lazy { SingleLiveEvent<Any>() }
    val teamLiveData by lazy { MutableLiveData<RatingsItem.TournamentsRating>() }
    val selectedTabLiveData by lazy { MutableLiveData(RatingsPage.Type.TOURNAMENTS.id) }
    var selectedPageIndex = 0
    var selectedTabIndex = 0
}
