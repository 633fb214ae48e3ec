/*
 * Builds a lookup table from each TrainingResultUiModel.Type ordinal to a fixed case number from 1
 * to 6, so switch code can branch on the table entry instead of on the ordinal itself. The static
 * initializer fills the table once and publishes it through the single public array.
 */
package com.belvovia.belvovia.ui.tracker.model;

// Maps TrainingResultUiModel.Type ordinals to switch case indices.
public abstract class TrainingResultTypeSwitchMap {
    /**
     * Indexed by ordinal; a slot with no assignment below reads 0, which matches none of the case
     * numbers.
     */
    public static final int[] $SwitchMap$com$belvovia$belvovia$ui$tracker$model$TrainingResultUiModel$Type;

    static {
        int[] map = new int[TrainingResultUiModel.Type.values().length];
        // Each assignment has its own try block, so a NoSuchFieldError for one constant leaves
        // only that slot at 0 and the others are still filled.
        try {
            map[TrainingResultUiModel.Type.PACE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TrainingResultUiModel.Type.SPEED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[TrainingResultUiModel.Type.DISTANCE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[TrainingResultUiModel.Type.HEIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[TrainingResultUiModel.Type.STEPS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[TrainingResultUiModel.Type.DURATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$belvovia$belvovia$ui$tracker$model$TrainingResultUiModel$Type = map;
    }
}
