/*
 * Relays the drag of a Material bottom sheet to the tracker fragment, passing each slide offset on
 * while ignoring state changes.
 */
package com.belvovia.belvovia.ui.tracker;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class TrackerBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final TrackerMainFragment fragment;

    public TrackerBottomSheetCallback(TrackerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public final void onSlide(View view, float slideOffset) {
        // The offset runs from 0 when collapsed to 1 when expanded, and below 0 toward hidden.
        this.fragment.applySlideOffset(slideOffset);
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public final void onStateChanged(View view, int newState) {
    }
}
