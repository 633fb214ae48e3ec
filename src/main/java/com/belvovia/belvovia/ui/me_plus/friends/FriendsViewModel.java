/*
 * Keeps the friends screen's tab index, which starts at zero.
 */
package com.belvovia.belvovia.ui.me_plus.friends;

import com.belvovia.core.BaseViewModel;

public final class FriendsViewModel extends BaseViewModel {
    public int tabIndex;
}
