/*
 * Carries result events, each a request code paired with a Bundle, from whatever posts them to the
 * observers of events.
 */
package com.belvovia.belvovia.ui.tournaments;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.belvovia.belvovia.ui.common.SingleLiveEvent;

import kotlin.Pair;

public final class TournamentEventViewModel extends ViewModel {

    public final SingleLiveEvent<Pair<Integer, Bundle>> events = new SingleLiveEvent<>();

    /**
     * setValue is used, so this must be called on the main thread.
     */
    public final void postResult(int requestCode, Bundle bundle) {
        events.setValue(new Pair<>(requestCode, bundle));
    }

}
