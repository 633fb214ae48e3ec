/*
 * Links a bottom sheet's state to a challenge description fragment. When the sheet reaches the
 * expanded state, nested scrolling on the fragment's pager is switched on, and any other reported
 * state switches it off.
 */
package com.belvovia.belvovia.ui.challenges.details;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.reflect.KProperty;

public final class  BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ChallengeDescriptionFragment fragment;

    public BottomSheetStateCallback(ChallengeDescriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public final void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public final void onStateChanged(View bottomSheet, int newState) {
        ChallengeDescriptionFragment fragment = this.fragment;
        // 3 is the expanded state
        if (newState == 3) {
            KProperty<?>[] properties = ChallengeDescriptionFragment.properties;
            fragment.setPagerNestedScrolling(true);
        } else {
            KProperty<?>[] properties = ChallengeDescriptionFragment.properties;
            fragment.setPagerNestedScrolling(false);
        }
    }
}
