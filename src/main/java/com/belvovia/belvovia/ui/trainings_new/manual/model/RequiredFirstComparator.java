/*
 * Orders activity fields by the negation of their required flag, so required fields (false) come
 * before optional ones (true).
 */
package com.belvovia.belvovia.ui.trainings_new.manual.model;

import com.belvovia.belvovia.data.network.model.response.ActivityFieldModel;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Sorts fields by their negated required flag, so required fields come before optional ones.
 */
public final class RequiredFirstComparator implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        Boolean required = ((ActivityFieldModel) t).getRequired();
        // A null flag stays null, and compareValues ranks null below any value, so a field with no
        // flag sorts before both required and optional ones.
        Boolean notRequired = required != null ? Boolean.valueOf(!required.booleanValue()) : null;
        Boolean required2 = ((ActivityFieldModel) t2).getRequired();
        return ComparisonsKt.compareValues(notRequired, required2 != null ? Boolean.valueOf(!required2.booleanValue()) : null);
    }
}
