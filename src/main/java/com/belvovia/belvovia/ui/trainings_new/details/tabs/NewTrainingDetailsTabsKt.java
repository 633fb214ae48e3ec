/*
 * Two composable entry points embed existing fragments as tabs: analyticsTab hosts
 * TrainingAnalyticsFragment and offsetsTab hosts TrainingOffsetsFragment, both through
 * AndroidFragment. Both follow the same restart group pattern. Each starts a group, emits the
 * fragment unless the composer may skip, ends the group, and registers a block on the returned
 * scope so the tab can be recomposed on its own.
 */
package com.belvovia.belvovia.ui.trainings_new.details.tabs;

import androidx.compose.foundation.layout.F0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.l0_2;
import androidx.compose.runtime.m_2;
import androidx.fragment.compose.AndroidFragmentKt;

import com.belvovia.belvovia.ui.training.TrainingOffsetsFragment;
import com.belvovia.belvovia.ui.training_analytics.TrainingAnalyticsFragment;

public abstract class NewTrainingDetailsTabsKt {
    public static final void analyticsTab(int changed, Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-2026952625);
        // Content is emitted when the caller passes any change bits or when the composer is not
        // skipping; with changed 0 during a skipping pass, the previous output is kept.
        if (changed != 0 || !composerImpl.getSkipping()) {
            l0_2 runtimeValue = m_2.a;
            AndroidFragmentKt.AndroidFragment(TrainingAnalyticsFragment.class, F0_2.c, null, null, NewTrainingDetailsAnalyticsKt$NewTrainingDetailsAnalytics$1.INSTANCE, composerImpl, 24632, 12);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // endRestartGroup pairs with the startRestartGroup call in both branches; when it returns
        // null, no restart block is stored.
        RecomposeScopeImpl scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The stored block carries the same changed value, so a later restart repeats this
            // call with it.
            scope.block = new NewTrainingDetailsAnalyticsKt$NewTrainingDetailsAnalytics$2(changed);
        }
    }

    /**
     * Same pattern as analyticsTab, with its own group key and fragment class.
     */
    public static final void offsetsTab(int changed, Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(319868559);
        if (changed != 0 || !composerImpl.getSkipping()) {
            l0_2 runtimeValue = m_2.a;
            AndroidFragmentKt.AndroidFragment(TrainingOffsetsFragment.class, F0_2.c, null, null, NewTrainingDetailsOffsetsKt$NewTrainingDetailsOffsets$1.INSTANCE, composerImpl, 24632, 12);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The block keeps this call's changed value so a restart reruns offsetsTab with the
            // same flags.
            scope.block = new NewTrainingDetailsOffsetsKt$NewTrainingDetailsOffsets$2(changed);
        }
    }
}
