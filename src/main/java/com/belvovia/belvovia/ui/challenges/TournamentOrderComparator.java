/*
 * Orders tournament and challenge cards by their status field using Kotlin's compareValues, which
 * puts a null status first and otherwise uses the status's natural ordering.
 */
package com.belvovia.belvovia.ui.challenges;

import java.util.Comparator;

import com.belvovia.belvovia.ui.tournaments.model.TournamentAndChallengeCardUi;

import kotlin.comparisons.ComparisonsKt;

public final class  TournamentOrderComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(((TournamentAndChallengeCardUi) t).status,
                ((TournamentAndChallengeCardUi) t2).status);
    }
}
