/*
 * Exposes a factory: each call builds a new SingleLiveEvent<Boolean>.
 */
package com.belvovia.belvovia.ui.me_plus

import com.belvovia.belvovia.ui.common.SingleLiveEvent

internal val NavigateToFriendsLiveData = { SingleLiveEvent<Boolean>() }
