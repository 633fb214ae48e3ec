package com.belvovia.belvovia.ui.manual_training.model

import com.belvovia.belvovia.data.network.model.response.ActivityTypeResponse

/**
 * An activity type in a pick list, marked when it is the one chosen.
 */
data class ActivityTypeItem(val response: ActivityTypeResponse, val isSelected: Boolean)
