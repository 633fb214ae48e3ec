/*
 * Copies text typed into one input row into the registration request held by the fragment's view
 * model. The Field bound to the view holder decides which request property is written. Each change
 * clears the row's error and overwrites that property with the whole current text. Names that
 * match no known field type write nothing, but the error is still cleared.
 */
package com.belvovia.belvovia.ui.registration.connect_tournament

import android.text.Editable
import android.text.TextWatcher
import com.belvovia.belvovia.data.network.model.response.Field
import com.belvovia.belvovia.data.network.model.response.TournamentRegistrationFieldType
import com.belvovia.belvovia.databinding.InputFieldBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class FieldTextWatcher(
    private val binding: InputFieldBinding,
    private val item: AdapterDelegateViewBindingViewHolder<*, *>,
    val fragment: RegistrationTournamentDataFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun afterTextChanged(s: Editable?) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.inputLayout.isErrorEnabled = false
        // The bound item is read on every change, so a recycled holder writes to the Field it
        // currently shows. The cast throws if the item is not a Field.
        val name = (item.item as Field).name
        // The name is compared with each type's id string. For example, a name equal to
        // SHIRT_SIZE.id sets shirtSize.
        when {
            name == TournamentRegistrationFieldType.PERSONNEL_NUMBER.id ->
                fragment.registrationViewModel.registerTournamentRequest.fields.personnelNumber = s.toString()
            name == TournamentRegistrationFieldType.SHIRT_SIZE.id ->
                fragment.registrationViewModel.registerTournamentRequest.fields.shirtSize = s.toString()
            name == TournamentRegistrationFieldType.SUBDIVISION_FREE.id ->
                fragment.registrationViewModel.registerTournamentRequest.fields.subdivisionFree = s.toString()
        }
    }
}
