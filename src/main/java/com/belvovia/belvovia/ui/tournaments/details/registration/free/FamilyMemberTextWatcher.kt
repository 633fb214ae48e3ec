/*
 * Links the family member view to the text of the field it watches.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import android.text.Editable
import android.text.TextWatcher
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.setViewVisible
import com.belvovia.belvovia.databinding.FragmentTournamentEnterDataBinding

class FamilyMemberTextWatcher(private val binding: FragmentTournamentEnterDataBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable yields a null Boolean, which booleanOrFalse turns into the flag passed
        // to setViewVisible.
        binding.familyMember.setViewVisible(s?.isNotEmpty().booleanOrFalse())
    }
}
