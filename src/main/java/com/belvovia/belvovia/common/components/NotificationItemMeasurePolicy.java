/*
 * Each measure pass hands the incoming constraints, the layout direction of w_2, the constraint
 * set, the measurables and paddingPx to measurer.h. It unpacks the returned long into width and
 * height, then passes both to W_2.y together with an inlined ConstraintLayout object that holds
 * the same measurer and measurables. The five fields are set once in the constructor and read on
 * every pass.
 */
package com.belvovia.belvovia.common.components;

import androidx.compose.runtime.j0_2;
import androidx.compose.ui.layout.U_2;
import androidx.compose.ui.layout.V_2;
import androidx.compose.ui.layout.W_2;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.constraintlayout.compose.B_2;
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl;

import java.util.List;

import palette.ColorDefaults;
import palette.ThemeColors;

/**
 * Measure policy of the notification item's constraint layout: measures the children with the
 * constraint set and places them with the measured size.
 */
public final class NotificationItemMeasurePolicy implements U_2 {
    public final B_2 measurer;
    public final j0_2 offsetState;
    public final ConstraintSetForInlineDsl constraintSet;
    public final j0_2 extraState;
    public final int paddingPx;


    public NotificationItemMeasurePolicy(j0_2 offsetState, B_2 measurer, ConstraintSetForInlineDsl constraintSet, int paddingPx, j0_2 extraState) {
        this.offsetState = offsetState;
        this.measurer = measurer;
        this.constraintSet = constraintSet;
        this.paddingPx = paddingPx;
        this.extraState = extraState;
    }

    @Override
    public final V_2 b(W_2 w_2, List measurables, long constraints) {
        offsetState.getValue();

        LayoutDirection direction = w_2.getLayoutDirection();

        // Width in the upper 32 bits, height in the lower 32 bits.
        long size = this.measurer.h(constraints, direction, constraintSet, measurables, paddingPx);
        // Example: a size of 0x0000012C000000C8 shifts down to width 300, and its low half gives
        // height 200.
        int width = (int) (size >> 32);
        int height = (int) (size & 0xFFFFFFFFL);

        extraState.getValue();

        ThemeColors currentColors = ColorDefaults.current;
        return W_2.y(w_2, width, height, new NotificationItemKt$NotificationItem$$inlined$ConstraintLayout$2$1(measurer, measurables));
    }
}
