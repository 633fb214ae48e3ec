package com.belvovia.belvovia.ui.preview;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.e_2;

// Mode 0 drives a MediaPreviewFragment, any other mode a SingleMediaPreviewFragment
public final class PreviewControlsListener extends J2.c_2 {
    public final int mode;
    public final Fragment fragment;

    /**
     * The fragment must match the mode: mode 0 needs a MediaPreviewFragment, any other a
     * SingleMediaPreviewFragment, or the casts throw ClassCastException.
     */
    public PreviewControlsListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // J2.c_2
    public void a() {
        // Only mode 1 forwards this event; every other mode ignores it, while the other three
        // events treat all non-zero modes alike.
        switch (this.mode) {
            case 1:
                J2.c_2 swipeGestureListener = ((SingleMediaPreviewFragment) this.fragment).swipeGestureListener;
                if (swipeGestureListener != null) {
                    swipeGestureListener.a();
                }
                return;
            default:
                return;
        }
    }

    @Override // J2.c_2
    public final void b() {
        switch (this.mode) {
            case 0:
                MediaPreviewFragment mediaPreviewFragment = (MediaPreviewFragment) this.fragment;
                // Advances one page with animation; the target is the current index plus one, with
                // no clamping here.
                mediaPreviewFragment.getBinding().viewPager.c(mediaPreviewFragment.getBinding().viewPager.getCurrentItem() + 1, true);
                return;
            default:
                SingleMediaPreviewFragment singleMediaPreviewFragment = (SingleMediaPreviewFragment) this.fragment;
                // mediaView.c() runs before forwarding, even when no swipe listener is set.
                singleMediaPreviewFragment.getBinding().mediaView.c();
                J2.c_2 swipeGestureListener = singleMediaPreviewFragment.swipeGestureListener;
                if (swipeGestureListener != null) {
                    swipeGestureListener.b();
                    return;
                }
                return;
        }
    }

    @Override // J2.c_2
    public final void c() {
        switch (this.mode) {
            case 0:
                MediaPreviewFragment mediaPreviewFragment = (MediaPreviewFragment) this.fragment;
                // Goes back one page with animation; on the first page the requested index is -1.
                mediaPreviewFragment.getBinding().viewPager.c(mediaPreviewFragment.getBinding().viewPager.getCurrentItem() - 1, true);
                return;
            default:
                SingleMediaPreviewFragment singleMediaPreviewFragment = (SingleMediaPreviewFragment) this.fragment;
                singleMediaPreviewFragment.getBinding().mediaView.c();
                J2.c_2 swipeGestureListener = singleMediaPreviewFragment.swipeGestureListener;
                if (swipeGestureListener != null) {
                    swipeGestureListener.c();
                    return;
                }
                return;
        }
    }

    @Override // J2.c_2
    public final void d() {
        switch (this.mode) {
            case 0:
                e_2.a((MediaPreviewFragment) this.fragment).o();
                return;
            default:
                // The listener field is read on every event, so setting it later takes effect at
                // once; while it is null the event is dropped.
                J2.c_2 swipeGestureListener = ((SingleMediaPreviewFragment) this.fragment).swipeGestureListener;
                if (swipeGestureListener != null) {
                    swipeGestureListener.d();
                    return;
                }
                return;
        }
    }
}
