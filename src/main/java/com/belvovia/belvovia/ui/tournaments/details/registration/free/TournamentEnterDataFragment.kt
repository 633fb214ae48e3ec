/*
 * Builds a free-registration form for a tournament from the field list in the shared
 * TournamentRegisterVM, then sends the entered values as a RegisterTournamentRequest. onViewReady
 * walks tournamentDetails.fields and turns on the widgets for each field by its type and name; the
 * terms checkbox gates the Next button. Values picked on other screens (team, participation type,
 * category, city) come back through the shared view models or the "city_selected" saved-state
 * entry, and those screens are opened through navigation actions. Next either routes to the
 * pedometer screen or calls registerTournament. initObservers then reacts to the result, the city
 * and the loading state.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.request.RegisterTournamentRequest
import com.belvovia.belvovia.data.network.model.response.Fields
import com.belvovia.belvovia.databinding.FragmentTournamentEnterDataBinding
import com.belvovia.belvovia.domain.model.City
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.registration.connect_tournament.CheckChangeListener
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.TournamentRegistrationBottomSheetFragment
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import com.belvovia.core.BaseFragment
import com.belvovia.core.extensions.booleanOrFalse
import com.belvovia.core.extensions.getSavedStateEntry
import com.belvovia.core.extensions.intOrZero
import com.belvovia.core.extensions.runDelayed
import com.belvovia.core.extensions.setViewVisible
import com.belvovia.core.extensions.show
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Screen whose widgets are driven entirely by the server's field list; fields of unknown type or
 * name add nothing and simply stay in the layout's initial state.
 */
class TournamentEnterDataFragment :
    BaseFragment(R.layout.fragment_tournament_enter_data) {
    override val binding: FragmentTournamentEnterDataBinding by viewBinding(FragmentTournamentEnterDataBinding::bind)
    /**
     * Obtained through Koin's sharedViewModel, so it lives in the activity scope: isTermsAccepted,
     * the selected city and the Health Connect flag outlive this fragment's view.
     */
    override val viewModel: TournamentEnterDataVM by sharedViewModel()

    /**
     * Holds what the other screens of this registration flow produced: tournamentDetails,
     * selectedTeam, email (compared against ParticipationType names), searchText (the chosen sport
     * category id), name and createTeam.
     */
    val registerViewModel: TournamentRegisterVM by sharedViewModel()

    /**
     * Configures the form from the field list and installs the Next handler; the Next handler
     * reads the widgets at click time, so it sees whatever the field setup has shown and filled by
     * then.
     */
    override fun onViewReady() {
        // Read once per view creation; a missing preference counts as false, and later changes to
        // the preference are not seen until the view is rebuilt.
        viewModel.isHealthConnectEnabled = viewModel.sharedPref.get("IS_HEALTH_CONNECT_ENABLED") as Boolean? ?: false
        // If the tournament details or their field list are null, no field widgets are configured
        // at all, but the Next handler below is still installed.
        registerViewModel.tournamentDetails?.fields?.let { data ->
            runDelayed(300) {
                // Fields are handled in list order; each branch only touches its own widgets, so
                // order matters only when two fields share a view.
                data.forEach {
                    when (it.type) {
                        "checkbox" -> {
                            // Decides whether unchecked terms block the Next button; optional
                            // terms never disable it.
                            val hasRequiredTerms = it.required.booleanOrFalse()
                            val termsText = it.label.orEmpty()
                            binding.checkbox.show()
                            binding.tvRemember.show()
                            // Restores the checkbox from the shared view model so a rebuilt view
                            // shows the previous choice.
                            binding.checkbox.isChecked = viewModel.isTermsAccepted
                            // Every link inside the terms label leads here, passing the tournament
                            // rules text as the "rules" argument of the dialog; the link's own
                            // href is ignored.
                            val openRules = {
                                findNavController()
                                    .navigate(
                                        R.id.action_to_rules_dialog,
                                        Bundle().apply {
                                            putString(
                                                "rules",
                                                registerViewModel.tournamentDetails?.rules,
                                            )
                                        },
                                    )
                            }
                            // FROM_HTML_MODE_LEGACY turns <a href> tags in the label into URLSpan
                            // objects, which the loop below finds.
                            val fullText =
                                HtmlCompat.fromHtml(
                                    termsText,
                                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                                )
                            // ✅ Преобразуем raw html в SpannableString
                            val spannable = SpannableString(fullText)

                            // ✅ Найдём все URLSpan (потому что в fullText есть <a href>)
                            val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
                            // Each URLSpan is swapped for a CreateTeamSpan over exactly the same
                            // character range, so the clickable text stays the same while the
                            // action becomes openRules.
                            urlSpans.forEach {
                                val start = spannable.getSpanStart(it)
                                val end = spannable.getSpanEnd(it)

                                val newSpan =
                                    CreateTeamSpan(
                                        openRules,
                                        1,
                                    )

                                // The new span is attached before the old one is removed; both use
                                // the range read from the old span, so the order does not shift
                                // it.
                                spannable.setSpan(newSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                spannable.removeSpan(it)
                            }

                            binding.tvRemember.text = spannable

// Кликабельность
                            binding.tvRemember.movementMethod = LinkMovementMethod.getInstance()
                            // Example: required terms with isTermsAccepted false gives isEnabled
                            // false and the disabled_button tint; optional terms, or accepted
                            // ones, give an enabled button with primary_button.
                            binding.btnNext.isEnabled = !hasRequiredTerms || viewModel.isTermsAccepted
                            binding.btnNext.backgroundTintList =
                                if (hasRequiredTerms && !viewModel.isTermsAccepted) {
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.disabled_button,
                                        ),
                                    )
                                } else {
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.primary_button,
                                        ),
                                    )
                                }
                            // The listener receives the required flag and this fragment; the
                            // button state set above is only the initial state.
                            binding.checkbox.setOnCheckedChangeListener(
                                CheckChangeListener(
                                    1,
                                    hasRequiredTerms,
                                    this@TournamentEnterDataFragment,
                                ),
                            )
                        }

                        "text" ->
                            when (it.name) {
                                "subdivision_free" -> {
                                    // Unlike the other text fields, which append a literal "*",
                                    // this label appends the R.string.point resource when
                                    // required; the check uses == true, so a null required counts
                                    // as optional.
                                    val label =
                                        if (it.required == true) {
                                            "${getString(R.string.division)}${getString(
                                                R.string.point,
                                            )}"
                                        } else {
                                            getString(R.string.division)
                                        }
                                    binding.tvDivision.text = label
                                    binding.tvDivision.show()
                                    binding.btnAddDivision.show()
                                    binding.etDivision.show()
                                }

                                "family_member_name" -> {
                                    // Required is marked by a trailing "*" and the same string
                                    // serves as both the title text and the input hint.
                                    val label =
                                        if (it.required.booleanOrFalse()) {
                                            "${getString(R.string.team)}*"
                                        } else {
                                            getString(R.string.team)
                                        }

                                    binding.tvTeam.text = label
                                    binding.etTeam.show()
                                    binding.dividerTeam.show()
                                    binding.etTeam.hint = label

                                    // The watcher gets the whole binding rather than just this
                                    // field, and a new one is added each time this block runs.
                                    binding
                                        .etTeam
                                        .addTextChangedListener(
                                            FamilyMemberTextWatcher(
                                                binding,
                                            ),
                                        )
                                }

                                "personnel_number" -> {
                                    val label =
                                        if (it.required.booleanOrFalse()) {
                                            "${getString(R.string.personnel_number)}*"
                                        } else {
                                            getString(R.string.personnel_number)
                                        }
                                    // Same pattern as the team field: the label doubles as the
                                    // hint and a watcher receives the binding.
                                    binding.tvPersonnel.text = label
                                    binding.etPersonnel.show()
                                    binding.dividerPersonnel.show()
                                    binding.etPersonnel.hint = label
                                    binding
                                        .etPersonnel
                                        .addTextChangedListener(
                                            PersonnelNumberTextWatcher(
                                                binding,
                                            ),
                                        )
                                }

                                "shirt_size" -> {
                                    val label =
                                        if (it.required.booleanOrFalse()) {
                                            "${getString(R.string.shirt_size)}*"
                                        } else {
                                            getString(R.string.shirt_size)
                                        }
                                    // Same label, hint and watcher pattern; the entered text is
                                    // read directly from etShirtSize when Next is pressed.
                                    binding.tvShirtSize.text = label
                                    binding.etShirtSize.show()
                                    binding.dividerShirtSize.show()
                                    binding.etShirtSize.hint = label
                                    binding
                                        .etShirtSize
                                        .addTextChangedListener(
                                            ShirtSizeTextWatcher(
                                                binding,
                                            ),
                                        )
                                }
                            }

                        "options" -> {
                            // Null when the field has no options, in which case every ?.map below
                            // is skipped and nothing is shown.
                            val tagList = it.options?.toMutableList()
                            when (it.name) {
                                "team_id" -> {
                                    // Inside the let the lambda parameter is named tags, so
                                    // it.required further down refers to the field being
                                    // processed, not to an option.
                                    tagList?.map { Pair(it.label, it.id?.toInt()) }?.let { tags ->
                                        if (tags.isNotEmpty()) {
                                            binding.tvChosenTeam.show()
                                            binding.etChosenTeam.show()
                                            binding.teamView.show()
                                            val text =
                                                if (it.required.booleanOrFalse()) {
                                                    "${getString(R.string.summoner)}*"
                                                } else {
                                                    getString(R.string.summoner)
                                                }
                                            // The title above the input is shown only once a team
                                            // is chosen; until then the label sits in the input as
                                            // its hint, in hint_color.
                                            binding.tvChosenTeam.setViewVisible(registerViewModel.selectedTeam?.name != null)
                                            binding.tvChosenTeam.text = text
                                            if (registerViewModel.selectedTeam?.name != null) {
                                                binding.etChosenTeam.setTextColor(resources.getColor(R.color.text_color, null))
                                            } else {
                                                binding.etChosenTeam.setTextColor(resources.getColor(R.color.hint_color, null))
                                            }
                                            // The chosen team's name is shown as the hint, not as
                                            // text, so etChosenTeam never holds an edited value of
                                            // its own.
                                            binding.etChosenTeam.hint = registerViewModel.selectedTeam?.name ?: text
                                            binding.etChosenTeam.setSafeOnClickListener {
                                                // The team is chosen on another destination and
                                                // stored in registerViewModel.selectedTeam, which is
                                                // read again when this block runs and when Next is
                                                // pressed.
                                                findNavController().navigate(R.id.action_show_team)
                                            }
                                        }
                                    }
                                }

                                "subdivision" -> {
                                    // Pairs of label and id; the labels feed the spinner and the
                                    // full pairs go to SpinnerTagSelectionListener.
                                    tagList?.map { Pair(it.label, it.id) }?.let { division ->
                                        if (division.isNotEmpty()) {
                                            val isRequired =
                                                it.required == true
                                            if (isRequired) {
                                                // Only the required case overwrites tvCommand's
                                                // text; an optional field keeps whatever the layout
                                                // supplies.
                                                binding.tvCommand.text =
                                                    "${getString(R.string.division)}${getString(R.string.point)}"
                                            }
                                            binding.spinner.show()
                                            binding.tvCommand.show()
                                            binding.btnDeleteAddDivision.show()
                                            val spinner = binding.spinner
                                            // If the fragment is detached, return@forEach skips
                                            // only the rest of this field and moves on to the next
                                            // one in the list.
                                            val context = context ?: return@forEach

                                            spinner.adapter =
                                                ArrayAdapter(
                                                    context,
                                                    R.layout.simple_spinner_item,
                                                    division.map { it.first },
                                                )
                                            // When Next is pressed, Fields reads
                                            // binding.spinner.tag through as? String for two of
                                            // its arguments, so a tag that is not a String sends
                                            // null in both places.
                                            spinner.onItemSelectedListener = SpinnerTagSelectionListener(spinner, ArrayList(division))
                                        }
                                    }
                                }

                                "participation_type" -> {
                                    // registerViewModel.email carries the participation type here:
                                    // an empty value leaves the "how" label as the hint.
                                    tagList?.map { Pair(it.label, it.id) }?.let { type ->
                                        if (type.isNotEmpty()) {
                                            binding.tvHow.show()
                                            binding.tvHowLabel.show()
                                            var hint = "${getString(R.string.how)}${getString(R.string.point)}"
                                            // Example: a non-empty email equal to
                                            // ParticipationType.FITNESS.lowercaseName() shows
                                            // str_fitness, and any other non-empty value shows
                                            // str_board; in both cases tvHowFill is shown above
                                            // with the label.
                                            if (registerViewModel.email.isNotEmpty()) {
                                                binding.tvHowFill.show()
                                                binding.tvHowFill.text = hint
                                                hint =
                                                    if (registerViewModel.email == ParticipationType.FITNESS.lowercaseName()) {
                                                        getString(R.string.str_fitness)
                                                    } else {
                                                        getString(R.string.str_board)
                                                    }
                                            }
                                            binding.tvHow.hint = hint
                                        }
                                        // Installed whenever the options list exists, even if it
                                        // is empty and the widgets above stayed hidden.
                                        binding.tvHow.setSafeOnClickListener {
                                            findNavController().navigate(R.id.action_show_how)
                                        }
                                    }
                                }

                                "sport_category" -> {
                                    // The same list of label and id pairs is shown here and passed
                                    // in the bundle to the qualification screen.
                                    tagList?.map { Pair(it.label, it.id) }?.let { list ->
                                        if (list.isNotEmpty()) {
                                            if (list.isNotEmpty()) {
                                                binding.tvQualificationFill.show()
                                                binding.etQualification.show()
                                                binding.tvQualification.show()
                                                val fillText = getString(R.string.teach) + getString(R.string.point)
                                                // searchText holds the chosen category id, and the
                                                // fill label above the input is shown only when it
                                                // is non-empty.
                                                binding.tvQualificationFill.setViewVisible(registerViewModel.searchText.isNotEmpty())
                                                binding.tvQualificationFill.text = fillText
                                                val hint = if (registerViewModel.searchText.isNotEmpty()) {
                                                    binding.etQualification.setTextColor(
                                                        resources.getColor(
                                                            R.color.text_color,
                                                            null,
                                                        ),
                                                    )
                                                    // The id is matched back to its label; if no pair
                                                    // has that id, the hint becomes null.
                                                    val string =
                                                        list.firstOrNull { it.second == registerViewModel.searchText }
                                                    string?.first
                                                } else {
                                                    binding.etQualification.setTextColor(
                                                        resources.getColor(
                                                            R.color.hint_color,
                                                            null,
                                                        ),
                                                    )
                                                    // With nothing chosen, the label itself is used as
                                                    // the hint in hint_color.
                                                    fillText
                                                }
                                                binding.etQualification.hint = hint
                                                binding.etChosenTeam.isEnabled = registerViewModel.searchText.isNotEmpty()
                                                binding.etQualification.setSafeOnClickListener {
                                                    // The options go under "sportCategoryList"; the
                                                    // chosen value comes back through
                                                    // registerViewModel.searchText.
                                                    findNavController().navigate(
                                                        R.id.action_show_qualification,
                                                        bundleOf("sportCategoryList" to list),
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        "city_id" -> {
                            // This branch matches on the field's type "city_id", not on its name
                            // like the options branches.
                            binding.tvTown.show()
                            binding.etTown.show()
                            binding.llAlltown.show()
                            // The league label is shown only when the selected city has a federal
                            // district.
                            val federalDistrictId = viewModel.selectedCityLiveData.value?.federalDistrictId
                            if (federalDistrictId != null) {
                                binding.tvDivisionFill.show()
                            }
                            // Picks the first league with the same district; when the district is
                            // null it still matches a league whose federalDistrictId is also null,
                            // which sets the text of the view left in its initial state.
                            registerViewModel.tournamentDetails?.leagues?.firstOrNull {
                                it.federalDistrictId == federalDistrictId
                            }?.let {
                                binding.tvDivisionFill.text = getString(R.string.str_league, it.name)
                            }

                            // The city's full name becomes the hint; when it is null or empty the
                            // required-aware label is used instead, in hint_color.
                            var fillText = viewModel.selectedCityLiveData.value?.fullName
                            val hint =
                                if (it.required.booleanOrFalse()) {
                                    "${getString(R.string.town)}*"
                                } else {
                                    getString(
                                        R.string.town,
                                    )
                                }
                            // Checks only for null, so a city with an empty fullName still shows
                            // the title above the input.
                            binding.tvTown.setViewVisible(fillText != null)
                            binding.tvTown.text = hint
                            if (!fillText.isNullOrEmpty()) {
                                binding.etTown.setTextColor(resources.getColor(R.color.text_color, null))
                            } else {
                                binding.etTown.setTextColor(resources.getColor(R.color.hint_color, null))
                                fillText = hint
                            }
                            binding.etTown.hint = fillText
                            binding.etTown.setSafeOnClickListener {
                                // The chosen city returns through the "city_selected" saved-state
                                // entry observed in initObservers.
                                findNavController().navigate(R.id.action_show_town)
                            }
                        }
                    }
                }
            }
        }
        // Handled at click time, so the shared values and widget contents read here are the latest
        // ones.
        binding
            .btnNext
            .setSafeOnClickListener {
                // Pedometer route only when all three hold: the participation type is FITNESS, the
                // Health Connect flag read at view creation is false, and the tournament needs a
                // pedometer; in every other case registration is sent.
                if (registerViewModel.email ==
                    ParticipationType
                        .FITNESS
                        .lowercaseName() &&
                    !viewModel.isHealthConnectEnabled && registerViewModel.tournamentDetails?.needsPedometer == true
                ) {
                    findNavController().navigate(R.id.action_to_pedometer)
                } else {
                    // The request carries type "free" and builds Fields from the widget text, the
                    // spinner tag, the selected team and city ids, searchText, email and the
                    // checkbox state; the result arrives through registerResultLiveData.
                    viewModel.registerTournament(
                        RegisterTournamentRequest(
                            type = "free",
                            nickname = registerViewModel.name,
                            fields =
                                Fields(
                                    binding.etPersonnel.text.toString(),
                                    binding.etShirtSize.text.toString(),
                                    binding.spinner.tag as? String,
                                    binding.etDivision.text.toString(),
                                    binding.spinner.tag as? String,
                                    registerViewModel.selectedTeam?.id,
                                    viewModel.selectedCityLiveData.value?.id,
                                    registerViewModel.searchText,
                                    registerViewModel.email,
                                    binding.checkbox.isChecked,
                                ),
                            createTeam = registerViewModel.createTeam,
                        ),
                        registerViewModel.name,
                        registerViewModel.tournamentDetails?.id.intOrZero(),
                    )
                }
            }
    }

    /**
     * All observers use viewLifecycleOwner, so they stop with the view and are attached again when
     * the view is rebuilt.
     */
    override fun initObservers() {
        viewModel
            .registerResultLiveData
            .observe(viewLifecycleOwner) { isSuccess ->
                isSuccess?.let {
                    // Walks two levels up from this fragment, past its NavHostFragment parent, to
                    // the bottom sheet that hosts the navigation graph; it is null if either
                    // parent is missing.
                    val bottomSheetFragment =
                        (parentFragment as NavHostFragment?)?.parentFragment as TournamentRegistrationBottomSheetFragment?
                    if (it) {
                        // With no promo code the flow goes to the success destination inside the
                        // graph; otherwise the bottom sheet shows success and dismisses, and the
                        // description screen is told to restart.
                        if (viewModel.isPromoCodeEmpty) {
                            findNavController().navigate(R.id.action_to_success)
                        } else {
                            bottomSheetFragment?.showSuccessAndDismiss()
                            registerViewModel.restartDescriptionFragmentLivedata.postValue(Unit)
                        }
                    }
                }
            }
        // Updates only the hint; the text color and tvTown visibility set in onViewReady are not
        // changed here.
        viewModel.selectedCityLiveData
            .observe(viewLifecycleOwner) { selectedCity ->
                selectedCity?.fullName?.let {
                    if (it.isNotEmpty()) {
                        binding.etTown.hint = selectedCity.fullName
                    }
                }
            }
        // A City placed under "city_selected" is posted into selectedCityLiveData;
        // LiveData.postValue delivers it later on the main thread, which in turn runs the observer
        // above.
        getSavedStateEntry<City>("city_selected")?.observe(viewLifecycleOwner) { selectedCity ->
            selectedCity?.let {
                viewModel.selectedCityLiveData.postValue(selectedCity)
            }
        }

        // Null loading values are ignored; each non-null value sets the Next button state.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            loading?.let { setRegisterEnabled(it) }
        }
    }

    /**
     * When loading ends this enables Next regardless of the terms rule applied in onViewReady.
     */
    private fun setRegisterEnabled(loading: Boolean) {
        binding.btnNext.isEnabled = !loading
    }

    /**
     * Calls the base setup first; the back button does not pop this graph but asks, through the
     * shared view model, for the whole bottom sheet to be dismissed.
     */
    override fun setupBinding() {
        super.setupBinding()
        binding.btnBack.setSafeOnClickListener {
            registerViewModel.dismissBottomSheetLiveData.postValue(true)
        }
    }
}
