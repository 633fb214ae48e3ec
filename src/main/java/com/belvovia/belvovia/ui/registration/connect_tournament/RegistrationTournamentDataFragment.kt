/*
 * Builds a tournament registration form from the field list that RegistrationTournamentViewModel
 * publishes, then collects the answers into the shared RegistrationViewModel's
 * registerTournamentRequest and submits it. onViewReady fills the request from
 * TournamentRegisterVM (team, new-team data), requests tournament details by cityId and wires the
 * buttons. initObservers reorders the received fields and hands them to a ListDelegationAdapter
 * whose two delegates render input/option rows and checkbox rows. Option rows either open other
 * screens, whose choices are read back from the shared view models or the "city_selected"
 * saved-state entry, or open a selection dialog. Continue checks required text rows by view tag
 * and calls registerForTournament, and success navigates to the congratulation screen.
 */
package com.belvovia.belvovia.ui.registration.connect_tournament

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.TournamentFieldType
import com.belvovia.belvovia.data.network.model.response.CreateTeam
import com.belvovia.belvovia.data.network.model.response.Field
import com.belvovia.belvovia.data.network.model.response.FieldCheckBox
import com.belvovia.belvovia.data.network.model.response.FieldI
import com.belvovia.belvovia.data.network.model.response.TournamentRegistrationFieldType
import com.belvovia.belvovia.databinding.CheckBoxFieldBinding
import com.belvovia.belvovia.databinding.FragmentRegistrationTournamentDataBinding
import com.belvovia.belvovia.databinding.InputFieldBinding
import com.belvovia.belvovia.domain.model.City
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.registration.RegistrationViewModel
import com.belvovia.belvovia.ui.tournaments.details.registration.free.ParticipationType
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import com.belvovia.belvovia.ui.util.extensions.showSelectItemDialog
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.bindKeyboardResizeListener
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.getFragmentDrawable
import com.belvovia.core.extensions.getSavedStateEntry
import com.belvovia.core.extensions.intOrZero
import com.belvovia.core.extensions.playEntryAnimation
import com.belvovia.core.extensions.setViewVisible
import com.belvovia.core.extensions.show
import com.belvovia.core.extensions.viewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import selection.SelectionItem as SelectItem

class RegistrationTournamentDataFragment : BaseFragment(R.layout.fragment_registration_tournament_data) {

    var listener: ((Any?, Any?) -> Unit)? = null
    override val binding by viewBinding(FragmentRegistrationTournamentDataBinding::bind)
    override val viewModel by viewModel<RegistrationTournamentViewModel>()
    val registrationViewModel by sharedViewModel<RegistrationViewModel>()
    private val tournamentRegisterViewModel by sharedViewModel<TournamentRegisterVM>()

    override val viewBinding: FragmentRegistrationTournamentDataBinding
        get() = binding

    /**
     * Renders Field items as text inputs. The edit is tagged with the label and the layout with
     * the name, because the continue handler finds rows by these tags; findViewWithTag returns the
     * first match, so two fields with the same label resolve to one view.
     */
    private val fieldsAdapterDelegate =
        adapterDelegateViewBinding<Field, FieldI, InputFieldBinding>(
            { layoutInflater, root -> InputFieldBinding.inflate(layoutInflater, root, false) }
        ) {
            // Held per view holder, so when a recycled row is bound to a new item the old watcher
            // can be removed first and does not keep reacting to edits of the new item.
            var textWatcher: FieldTextWatcher? = null
            bind {
                binding.inputEdit.tag = item.label
                // Example: label "Team", required true gives hint "Team*"; a null required counts
                // as false through booleanOrFalse.
                val hint = if (item.required.booleanOrFalse) item.label + "*" else item.label
                binding.inputLayout.hint = hint
                binding.inputLayout.tag = item.name

                // Restores the free-text subdivision from the request so a rebound row shows what
                // was already typed.
                if (item.name == TournamentRegistrationFieldType.SUBDIVISION_FREE.id) {
                    binding.inputEdit.setText(registrationViewModel.registerTournamentRequest.fields.subdivisionFree)
                }

                textWatcher?.let { binding.inputEdit.removeTextChangedListener(it) }
                textWatcher = FieldTextWatcher(binding, this, this@RegistrationTournamentDataFragment)
                binding.inputEdit.addTextChangedListener(textWatcher)

                // Resets the row to a plain editable input, since a recycled row may still carry
                // the arrow icon, non-focusable state and click handler of an option or city row.
                binding.inputLayout.endIconMode = TextInputLayout.END_ICON_NONE
                binding.inputEdit.isFocusableInTouchMode = true
                binding.inputEdit.setOnClickListener(null)

                when (item.type) {
                    TournamentFieldType.OPTIONS.id -> {
                        // Pre-selects the option whose label equals the edit's current text, read
                        // before the field-specific setText calls below; a null options list gives
                        // a null dialog list.
                        val optionsLiveData = MutableLiveData<List<SelectItem>?>(
                            item.options?.map { SelectItem(id = it.id, title = it.label, isSelected = binding.inputEdit.text.toString() == it.label) }
                        )
                        binding.inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
                        binding.inputLayout.endIconDrawable = getFragmentDrawable(R.drawable.ic_arrow_down)
                        // Non-focusable so a tap does not raise the keyboard and reaches the click
                        // handler instead.
                        binding.inputEdit.isFocusable = false

                        // Copies the category chosen in TournamentRegisterVM into the request and
                        // shows the label of the option with that id; no matching id leaves the
                        // text null.
                        if (item.name == TournamentRegistrationFieldType.SPORT_CATEGORY.id) {
                            registrationViewModel.registerTournamentRequest.fields.sportCategory =
                                tournamentRegisterViewModel.sportCategory
                            binding.inputEdit.setText(
                                item.options?.firstOrNull { it.id == tournamentRegisterViewModel.sportCategory }?.label
                            )
                        }

                        if (item.name == TournamentRegistrationFieldType.PARTICIPATION_TYPE.id) {
                            registrationViewModel.registerTournamentRequest.fields.participationType =
                                tournamentRegisterViewModel.participationType
                            // Only the fitness and sport values map to localized text; any other
                            // value, including null, clears the field.
                            when (tournamentRegisterViewModel.participationType) {
                                ParticipationType.FITNESS.lowercaseName() -> binding.inputEdit.setText(getString(R.string.fitness))
                                ParticipationType.SPORT.lowercaseName() -> binding.inputEdit.setText(getString(R.string.sport))
                                else -> binding.inputEdit.setText("")
                            }
                        }

                        if (item.name == TournamentRegistrationFieldType.TEAM_ID.id) {
                            binding.inputEdit.setText(tournamentRegisterViewModel.selectedTeam?.name ?: "")
                        }

                        // The subdivision text comes from TournamentRegisterVM, where the dialog
                        // handler below stores the chosen title, so it survives rebinding.
                        if (item.name == TournamentRegistrationFieldType.SUBDIVISION.id) {
                            binding.inputEdit.setText(tournamentRegisterViewModel.subdivision)
                        }

                        // Team, sport category and participation type open their own screens and
                        // do not write here; the choice appears when the row is bound again and
                        // reads TournamentRegisterVM. Every other option field uses the in-place
                        // dialog.
                        setSafeOnClickListener(binding.inputEdit) {
                            when (item.name) {
                                TournamentRegistrationFieldType.TEAM_ID.id -> {
                                    val bundle = Bundle()
                                    // Marks the team list as opened from this form.
                                    bundle.putBoolean("isFromRegistrationData", true)
                                    findNavController().navigate(
                                        R.id.action_registrationTournamentData_to_teamsFragment,
                                        bundle
                                    )
                                }
                                TournamentRegistrationFieldType.SPORT_CATEGORY.id -> {
                                    // Passes the options as (label, id) pairs, e.g. an option with
                                    // label "A" and id 3 becomes ("A", 3).
                                    val sportCategoryList = item.options?.map { Pair(it.label, it.id) }
                                    findNavController().navigate(
                                        R.id.sportCategoryFragment,
                                        bundleOf("sportCategoryList" to sportCategoryList)
                                    )
                                }
                                TournamentRegistrationFieldType.PARTICIPATION_TYPE.id -> {
                                    findNavController().navigate(R.id.participationTypeFragment)
                                }
                                else -> {
                                    val title = item.label ?: getString(R.string.choose)
                                    // Falls back to the generic "choose" title when the field has
                                    // no label.
                                    showSelectItemDialog(title, optionsLiveData) { id ->
                                        val selectedTitle =
                                            optionsLiveData.value?.firstOrNull { it.id == id }?.title
                                        binding.inputEdit.setText(selectedTitle)
                                        // Only the subdivision field records its choice beyond the
                                        // visible text: the title goes to TournamentRegisterVM for
                                        // redisplay, and the id, as a string, goes into both
                                        // subdivision and subdivisionId of the request.
                                        if (item.name == TournamentRegistrationFieldType.SUBDIVISION.id) {
                                            tournamentRegisterViewModel.subdivision = selectedTitle ?: ""
                                            registrationViewModel.registerTournamentRequest.fields
                                                .subdivision = id.toString()
                                            registrationViewModel.registerTournamentRequest.fields
                                                .subdivisionId = id.toString()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // City rows show the full name of the city held in RegistrationViewModel,
                    // which the "city_selected" observer sets after the city screen returns.
                    TournamentFieldType.CITY_ID.id -> {
                        binding.inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
                        binding.inputLayout.endIconDrawable = getFragmentDrawable(R.drawable.ic_arrow_down)
                        registrationViewModel.city?.fullName?.let {
                            binding.inputEdit.setText(it)
                        }
                        binding.inputEdit.isFocusable = false
                        setSafeOnClickListener(binding.inputEdit) {
                            findNavController().navigate(R.id.selectCityFragment)
                        }
                    }
                }
            }
        }

    /**
     * Renders FieldCheckBox items; the label is parsed as HTML and given LinkMovementMethod so
     * links in the rules text can be tapped.
     */
    private val checkBoxFieldAdapterDelegate =
        adapterDelegateViewBinding<FieldCheckBox, FieldI, CheckBoxFieldBinding>(
            { layoutInflater, root -> CheckBoxFieldBinding.inflate(layoutInflater, root, false) }
        ) {

            bind {

                val required = item.required.booleanOrFalse
                val addStar = if (required) "*" else ""
                // The star for a required box is appended to the raw text before HTML parsing.
                val htmlBlock = "${item.label}$addStar"

                binding.apply {

                    box.show()
                    text.show()

                    // Each bind starts the box unchecked, before the new listener is attached.
                    box.isChecked = false

                    text.text =
                        Html.fromHtml(htmlBlock, Html.FROM_HTML_MODE_COMPACT)

                    text.movementMethod = LinkMovementMethod.getInstance()

                    box.setOnCheckedChangeListener { _, isChecked ->
                        checkChangeListener(isChecked, required)
                    }
                }
            }

        }

    /**
     * Continue is enabled when the box is checked or the box is not required, e.g. a required box
     * that is unchecked disables it. acceptRules always mirrors the box state.
     */
    private val checkChangeListener: (isChecked: Boolean, required: Boolean) -> Unit = { isChecked, required ->
        binding.continueBtn.isEnabled = isChecked || !required
        registrationViewModel.registerTournamentRequest.fields.acceptRules = isChecked
    }

    /**
     * Checkbox items go to the checkbox delegate and Field items to the input delegate, matched by
     * item type.
     */
    private val adapter = ListDelegationAdapter<List<FieldI>>(
        checkBoxFieldAdapterDelegate,
        fieldsAdapterDelegate
    )

    override fun onViewReady() {

        // A team already chosen in TournamentRegisterVM is put into the request as an Int id.
        tournamentRegisterViewModel.selectedTeam?.id?.let {
            registrationViewModel.registerTournamentRequest.fields
                .teamId = it.toInt()

        }

        // For a team created just before this screen, the request gets a CreateTeam built from the
        // selected team's name, the photo id from arguments and the first league returned by
        // filterLeaguesByCategory; with no matching league no CreateTeam is set.
        val isNewTeam = arguments?.getBoolean("is_new_team", false).booleanOrFalse
        if (isNewTeam) {
            val photo = arguments?.getString("team_photo")
            if (tournamentRegisterViewModel.filterLeaguesByCategory().isNotEmpty()) {
                val leagueId = tournamentRegisterViewModel.filterLeaguesByCategory()[0].id
                val name = tournamentRegisterViewModel.selectedTeam?.name ?: ""

                registrationViewModel.registerTournamentRequest.createTeam =
                    CreateTeam(name = name, leagueId = leagueId, photoId = photo)
            }
        }

        // Without a cityId the form cannot be loaded, so the screen is left through the back
        // dispatcher.
        registrationViewModel.cityId?.let {
            viewModel.getTournamentDetails(
                it.toInt()
            )
        } ?: run { activity?.onBackPressedDispatcher?.onBackPressed() }

        binding.fieldsRecycler.adapter = adapter

        setSafeOnClickListener(binding.backBtn) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Validation: a row fails only when its edit is found by label tag, its text is empty and
        // its field is required; the error is then shown on the layout found by name tag.
        setSafeOnClickListener(binding.continueBtn) {
            var isEmptyFieldsExists = false
            viewModel.fieldsLiveData.value?.forEach { field ->
                val editField =
                    binding.fieldsRecycler.findViewWithTag<TextInputEditText>((field as? Field)?.label)
                if (editField != null && editField.text.isNullOrEmpty()) {
                    if ((field as? Field)?.required == true) {
                        isEmptyFieldsExists = true
                        binding.fieldsRecycler.findViewWithTag<TextInputLayout>((field as? Field)?.name)?.apply {
                            error = getString(R.string.error_required_field)
                            playEntryAnimation()
                        }
                    }
                }
            }

            // Submits only when every checked required field has text; a missing cityId is sent as
            // 0.
            if (!isEmptyFieldsExists) {
                val registerFields = registrationViewModel.registerTournamentRequest
                val accessCode = tournamentRegisterViewModel.accessCode
                viewModel.registerForTournament(
                    registerFields,
                    accessCode,
                    registrationViewModel.cityId.intOrZero
                )
            }
        }
        // устанавливаем обработчик, отслеживающий изменение размера окна (появление / скрытие клавиатуры)
        activity?.bindKeyboardResizeListener(viewLifecycleOwner) { isVisible ->
            binding.continueBtn.setViewVisible(!isVisible)
        }
    }

    override fun initObservers() {
        super.initObservers()

        // Rebuilds the list on every emission from the view model.
        viewModel.fieldsLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                // поля команды, категории и типа участия — в начало списка, согласие с правилами — в конец
                val mutableList = it.toMutableList()
                val teamFieldItem =
                    mutableList.firstOrNull { t -> (t as? Field)?.name == TournamentRegistrationFieldType.TEAM_ID.id }
                val participantCategoryItem =
                    mutableList.firstOrNull { t -> (t as? Field)?.name == TournamentRegistrationFieldType.SPORT_CATEGORY.id }
                val participationTypeItem =
                    mutableList.firstOrNull { t -> (t as? Field)?.name == TournamentRegistrationFieldType.PARTICIPATION_TYPE.id }
                val acceptRulesItem =
                    mutableList.firstOrNull { t -> (t as? FieldCheckBox)?.name == TournamentRegistrationFieldType.ACCEPT_RULES.id }
                // Removing a null, when a field is absent, leaves the list unchanged.
                mutableList.remove(teamFieldItem)
                mutableList.remove(participantCategoryItem)
                mutableList.remove(participationTypeItem)
                mutableList.remove(acceptRulesItem)
                // Each insert goes to index 0, so the final order is participation type, sport
                // category, team, then the remaining fields, with the rules checkbox last.
                teamFieldItem?.let { mutableList.add(0, it) }
                participantCategoryItem?.let { mutableList.add(0, it) }
                participationTypeItem?.let { mutableList.add(0, it) }
                acceptRulesItem?.let { mutableList.add(it) }
                adapter.items = mutableList
                // A full refresh rebinds every row, which re-reads the shared view model values
                // into the inputs.
                adapter.notifyDataSetChanged()
            }
        }
        )

        // Only a true value navigates; false leaves the user on the form.
        viewModel.registeredSuccessfullyLiveData.observe(viewLifecycleOwner, Observer {
            if (it) {
                findNavController().navigate(R.id.action_registrationTournamentData_to_registrationTournamentCongratulationFragment)
            }
        }
        )

        viewModel.tournamentDetailsLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Null details are ignored; otherwise they are kept in TournamentRegisterVM.
                tournamentRegisterViewModel.tournamentDetails = it
            }

        })

        // Receives the city returned by the city selection screen: its id goes into the request,
        // and the City object is kept for the city row's text.
        getSavedStateEntry<City>(
            "city_selected"
        )?.observe(viewLifecycleOwner, Observer {
            it?.let { city ->
                with(registrationViewModel) {
                    registerTournamentRequest.fields.cityId = city.id
                    this.city = city
                }
            }
        }
        )
    }
}
