/*
 * Orders feed widgets by ascending priority.
 */
package com.belvovia.belvovia.ui.me_plus;

import com.belvovia.belvovia.domain.model.FeedWidgetModel;

import java.util.Comparator;

public final class FeedWidgetPriorityComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        FeedWidgetModel firstWidget = (FeedWidgetModel) first;
        FeedWidgetModel secondWidget = (FeedWidgetModel) second;
        // Kotlin's compareValues puts a null priority before any value, so priorities null, 1, 2
        // sort in that order.
        return kotlin.comparisons.ComparisonsKt.compareValues(firstWidget.getPriority(), secondWidget.getPriority());
    }
}
