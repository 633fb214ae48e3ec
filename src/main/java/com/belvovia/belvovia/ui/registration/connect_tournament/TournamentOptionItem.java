/*
 * Turns a network Option into a selectable list entry: its string id becomes an int, its label
 * becomes the title, and it is marked selected when the form field already shows that label.
 */
package com.belvovia.belvovia.ui.registration.connect_tournament;

import com.belvovia.belvovia.data.network.model.response.Option;

import selection.SelectableOption;

import app.ui.binding.InputFieldBinding;

import kotlin.text.StringsKt;

public final class TournamentOptionItem implements SelectableOption {
    public final int secondaryId;
    public final String title;
    public final boolean selected;

    public TournamentOptionItem(Option option, InputFieldBinding binding) {
        String id = option.getId();
        // A missing or non-numeric id falls back to 0, so "7" gives 7 while "abc" gives 0.
        Integer parsedId = id != null ? StringsKt.toIntOrNull(id) : null;
        this.secondaryId = parsedId != null ? parsedId : 0;

        String label = option.getLabel();
        this.title = label != null ? label : "";

        // This is an exact, case-sensitive comparison of the field's current text with the raw
        // label, so a null label never matches.
        this.selected = String.valueOf(binding.inputEdit.getText()).equals(option.getLabel());
    }

    @Override
    public Integer getSecondaryId() {
        return null;
    }

    @Override
    public int getId() {
        return secondaryId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
