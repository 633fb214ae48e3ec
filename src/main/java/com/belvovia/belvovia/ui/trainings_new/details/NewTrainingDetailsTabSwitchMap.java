/*
 * Holds a table from each NewTrainingDetailsState.Tab ordinal to a case number, MAIN to 1, OFFSETS
 * to 2 and ANALYTICS to 3, filled once in the static initializer.
 */
package com.belvovia.belvovia.ui.trainings_new.details;

import com.belvovia.belvovia.ui.trainings_new.details.model.NewTrainingDetailsState;

// Maps NewTrainingDetailsState.Tab ordinals to switch case indices.
public abstract class NewTrainingDetailsTabSwitchMap {
    /**
     * A slot left unassigned reads 0, which matches none of the case numbers.
     */
    public static final int[] $SwitchMap$com$belvovia$belvovia$ui$trainings_new$details$model$NewTrainingDetailsState$Tab;

    static {
        int[] map = new int[NewTrainingDetailsState.Tab.values().length];
        // Separate try blocks mean a NoSuchFieldError on one tab skips only that slot.
        try {
            map[NewTrainingDetailsState.Tab.MAIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[NewTrainingDetailsState.Tab.OFFSETS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[NewTrainingDetailsState.Tab.ANALYTICS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$belvovia$belvovia$ui$trainings_new$details$model$NewTrainingDetailsState$Tab = map;
    }
}
