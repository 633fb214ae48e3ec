/*
 * Orders ActivityFieldModel items by their required value, ascending, using Kotlin's
 * compareValues, which ranks a null value before any non-null one.
 */
package com.belvovia.belvovia.ui.manual_training;

import com.belvovia.belvovia.data.network.model.response.ActivityFieldModel;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ActivityFieldRequiredComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ActivityFieldModel) first).getRequired(), ((ActivityFieldModel) second).getRequired());
    }
}
