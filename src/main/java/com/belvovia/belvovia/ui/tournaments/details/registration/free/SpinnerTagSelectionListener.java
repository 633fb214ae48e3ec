/*
 * Keeps a spinner's tag in step with its selection. Each selection stores the second element of
 * the matching pair as the tag, so the current choice can be read from the spinner's tag.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;

import kotlin.Pair;

public final class SpinnerTagSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ArrayList items;
    public final AppCompatSpinner spinner;

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    public SpinnerTagSelectionListener(AppCompatSpinner appCompatSpinner, ArrayList arrayList) {
        this.spinner = appCompatSpinner;
        this.items = arrayList;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Each element of items must be a Pair, and position must index into items; if either
        // fails, the cast or the get throws.
        this.spinner.setTag(((Pair) this.items.get(position)).getSecond());
    }
}
