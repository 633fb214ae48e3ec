package com.belvovia.belvovia.ui.manual_training;

import com.belvovia.belvovia.data.network.model.response.ActivityFieldModel;

import java.util.Comparator;

import comparison.ComparisonUtils;

/**
 * Sorts fields by their required value alone. Fields with equal values compare as equal.
 */
public final class ActivityFieldRequiredComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonUtils.compareValues(((ActivityFieldModel) first).getRequired(), ((ActivityFieldModel) second).getRequired());
    }
}
