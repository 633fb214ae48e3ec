/*
 * Orders feed widgets by a wrapped primary comparator and consults their dates only when that
 * comparator reports a tie.
 */
package com.belvovia.belvovia.ui.me_plus;

import com.belvovia.belvovia.domain.model.FeedWidgetModel;

import java.util.Comparator;

public final class FeedWidgetDateTieBreakerComparator implements Comparator {
    public final Comparator primaryComparator;

    public FeedWidgetDateTieBreakerComparator(Comparator primaryComparator) {
        this.primaryComparator = primaryComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Any non-zero primary result is returned as is; the casts to FeedWidgetModel run only on
        // ties. Kotlin's compareValues ranks null below any value, so with the arguments swapped,
        // widgets without a date sort after dated ones.
        int compare = this.primaryComparator.compare(first, second);
        // Ties are broken by date, newest first
        return compare == 0 ? kotlin.comparisons.ComparisonsKt.compareValues(((FeedWidgetModel) second).getDate(), ((FeedWidgetModel) first).getDate()) : compare;
    }
}
