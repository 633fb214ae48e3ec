/*
 * Turns swipe gestures on a preview screen into actions for one fragment, picked by a mode fixed
 * at construction. In mode 0, horizontal swipes move the pager of a media preview by one page and
 * a downward swipe navigates up. In other modes, horizontal swipes first reset the pinch view's
 * transform, and the swipes are then forwarded to the single media fragment's own swipe listener
 * if one is set. Upward swipes reach that listener only in mode 1.
 */
package com.belvovia.belvovia.ui.preview;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

// Mode 0 drives a MediaPreviewFragment, any other mode a SingleMediaPreviewFragment
public final class PreviewControlsListener extends gesture.SwipeGestureListener {
    public final int mode;
    /**
     * Cast to the class that matches the mode on every swipe, so a mismatched pair throws
     * ClassCastException.
     */
    public final Fragment fragment;

    public PreviewControlsListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // gesture.SwipeGestureListener
    public void onSwipeUp() {
        // Modes other than 1, including 0, ignore upward swipes.
        switch (this.mode) {
            case 1:
                gesture.SwipeGestureListener swipeGestureListener = ((SingleMediaPreviewFragment) this.fragment).swipeGestureListener;
                if (swipeGestureListener != null) {
                    swipeGestureListener.onSwipeUp();
                }
                return;
            default:
                return;
        }
    }

    @Override // gesture.SwipeGestureListener
    public final void onSwipeLeft() {
        switch (this.mode) {
            case 0:
                MediaPreviewFragment mediaPreviewFragment = (MediaPreviewFragment) this.fragment;
                // Moves one page forward with smooth scrolling.
                mediaPreviewFragment.getBinding().pager.setCurrentItem(mediaPreviewFragment.getBinding().pager.getCurrentItem() + 1, true);
                return;
            default:
                SingleMediaPreviewFragment singleMediaPreviewFragment = (SingleMediaPreviewFragment) this.fragment;
                // The transform is reset even when no listener is set to receive the swipe.
                singleMediaPreviewFragment.getBinding().pinchView.resetTransform();
                gesture.SwipeGestureListener swipeGestureListener = singleMediaPreviewFragment.swipeGestureListener;
                if (swipeGestureListener != null) {
                    swipeGestureListener.onSwipeLeft();
                    return;
                }
                return;
        }
    }

    @Override // gesture.SwipeGestureListener
    public final void onSwipeRight() {
        switch (this.mode) {
            case 0:
                MediaPreviewFragment mediaPreviewFragment = (MediaPreviewFragment) this.fragment;
                // Moves one page back with smooth scrolling.
                mediaPreviewFragment.getBinding().pager.setCurrentItem(mediaPreviewFragment.getBinding().pager.getCurrentItem() - 1, true);
                return;
            default:
                SingleMediaPreviewFragment singleMediaPreviewFragment = (SingleMediaPreviewFragment) this.fragment;
                singleMediaPreviewFragment.getBinding().pinchView.resetTransform();
                gesture.SwipeGestureListener swipeGestureListener = singleMediaPreviewFragment.swipeGestureListener;
                if (swipeGestureListener != null) {
                    swipeGestureListener.onSwipeRight();
                    return;
                }
                return;
        }
    }

    @Override // gesture.SwipeGestureListener
    public final void onSwipeDown() {
        switch (this.mode) {
            case 0:
                // A downward swipe in mode 0 leaves the screen rather than changing pages.
                NavHostFragment.findNavController((MediaPreviewFragment) this.fragment).navigateUp();
                return;
            default:
                // Unlike horizontal swipes, a downward swipe here does not reset the pinch
                // transform before forwarding.
                gesture.SwipeGestureListener swipeGestureListener = ((SingleMediaPreviewFragment) this.fragment).swipeGestureListener;
                if (swipeGestureListener != null) {
                    swipeGestureListener.onSwipeDown();
                    return;
                }
                return;
        }
    }
}
