/*
 * Measures the notification screen with a constraint layout: the constraint set computes a packed
 * size from the incoming constraints, the layout direction, the constraint scope, the children and
 * a fixed int. That size is unpacked into width and height, and the layout is placed through a
 * block holding the same constraint set and children. Two state holders are read during
 * measurement without their values being used.
 */
package com.belvovia.belvovia.ui.notification;

import V.o;
import V.p_2;

import androidx.compose.runtime.j0_2;
import androidx.compose.ui.layout.U_2;
import androidx.compose.ui.layout.V_2;
import androidx.compose.ui.layout.W_2;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.constraintlayout.compose.B_2;
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl;

import java.util.List;

public final class NotificationScreenMeasurePolicy implements U_2 {
    public final j0_2 layoutState;
    public final B_2 constraintSet;
    public final ConstraintSetForInlineDsl constraintScope;
    /**
     * Passed unchanged as the last argument of every size computation.
     */
    public final int measureDirectionWidth;
    public final j0_2 visibilityState;

    public NotificationScreenMeasurePolicy(j0_2 layoutState, B_2 constraintSet, ConstraintSetForInlineDsl constraintScope, int measureDirectionWidth, j0_2 visibilityState) {
        this.layoutState = layoutState;
        this.constraintSet = constraintSet;
        this.constraintScope = constraintScope;
        this.measureDirectionWidth = measureDirectionWidth;
        this.visibilityState = visibilityState;
    }

    @Override // androidx.compose.ui.layout.U_2
    public final V_2 b(W_2 measure, List measurables, long constraints) {
        // The value is discarded; only the read itself happens here.
        this.layoutState.getValue();
        LayoutDirection layoutDirection = measure.getLayoutDirection();
        int directionWidth = this.measureDirectionWidth;
        // The constraint set does the measuring itself; this policy only unpacks and places its
        // result.
        long size = this.constraintSet.h(constraints, layoutDirection, this.constraintScope, measurables, directionWidth);
        // The measured size packs the width in the high and the height in the low 32 bits
        int width = (int) (size >> 32);
        // For example, a packed value of 0x00000064_000000C8 gives a width of 100 and a height of
        // 200.
        int height = (int) (size & 4294967295L);
        this.visibilityState.getValue();
        o ignored = p_2.b;
        // Placement is deferred to the block, which gets the same constraint set and measurables
        // used for sizing.
        return W_2.y(measure, width, height, new NotificationScreenKt$NotificationScreen$$inlined$ConstraintLayout$2$1(this.constraintSet, measurables));
    }
}
