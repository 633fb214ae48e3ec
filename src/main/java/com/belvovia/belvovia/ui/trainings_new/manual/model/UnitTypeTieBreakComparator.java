/*
 * Wraps another comparator and decides only its ties, by unit. A unit that
 * ActivityFieldsInputType.fromId maps to METERS ranks 2 and any other ranks 0, so among tied
 * fields the meters ones go last. When the delegate reports a difference, the units are never
 * looked at.
 */
package com.belvovia.belvovia.ui.trainings_new.manual.model;

import com.belvovia.belvovia.data.network.model.response.ActivityFieldModel;
import com.belvovia.belvovia.ui.manual_training.model.ActivityFieldsInputType;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Breaks ties of the wrapped comparator by unit type: fields measured in meters sort after the others.
 */
public final class UnitTypeTieBreakComparator implements Comparator {
    /**
     * Primary ordering; its non-zero results are returned unchanged.
     */
    public final Comparator delegate;

    public UnitTypeTieBreakComparator(Comparator comparator) {
        this.delegate = comparator;
    }

    @Override
    public final int compare(Object t, Object t2) {
        int delegateResult = this.delegate.compare(t, t2);
        if (delegateResult == 0) {
            ActivityFieldModel activityFieldModel = (ActivityFieldModel) t;
            ActivityFieldsInputType.Companion companion = ActivityFieldsInputType.Companion;
            String unit = activityFieldModel.getUnit();
            // A missing unit is looked up as an empty id instead of null.
            if (unit == null) {
                unit = "";
            }
            Integer firstRank;
            switch (companion.fromId(unit)) {
                case METERS:
                    firstRank = 2;
                    break;
                default:
                    firstRank = 0;
                    break;
            }
            String unit2 = ((ActivityFieldModel) t2).getUnit();
            if (unit2 == null) {
                unit2 = "";
            }
            Integer secondRank;
            switch (companion.fromId(unit2)) {
                case METERS:
                    secondRank = 2;
                    break;
                default:
                    secondRank = 0;
                    break;
            }
            // Example: a METERS field against a field in any other unit gives compareValues(2, 0),
            // a positive result, so the meters field sorts after it; two meters fields tie at 0.
            return ComparisonsKt.compareValues(firstRank, secondRank);
        }
        return delegateResult;
    }
}
