/*
 * Lets the user pick a city from a searchable list and returns it to the previous navigation entry
 * under the key "city_selected". The view model loads cities for a fixed country name, and its
 * observed list fills the search adapter. A text watcher on the search field receives this
 * fragment. Close sets a flag on an activity-scoped view model, while back only navigates up.
 */
package com.belvovia.belvovia.ui.common.select_city

import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentSelectCityBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.settings.search.SettingsSearchAdapter
import com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff.viewModel.TournamentRegisterVM
import com.belvovia.core.BaseFragment
import com.belvovia.core.BaseViewModel
import com.belvovia.core.extensions.setPreviousEntryResult
import com.belvovia.core.extensions.setViewVisible
import com.belvovia.core.extensions.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectCityFragment : BaseFragment(R.layout.fragment_select_city) {

    override val binding by viewBinding(FragmentSelectCityBinding::bind)

    override val viewModel by viewModel<SelectCityViewModel>()
    val registerViewModel by sharedViewModel<TournamentRegisterVM>()

    private val settingsSearchAdapter by lazy { SettingsSearchAdapter(onItemSelected) }
    /**
     * Lazy, so the adapter declared above gets this callback when first built. Items other than
     * cities are ignored, and both index arguments are unused.
     */
    private val onItemSelected: (SettingsSearchAdapter.SettingsSearchUiModel, Int?, Int) -> Unit by lazy {
        { uiModel, _, _ ->
            if (uiModel is SettingsSearchAdapter.SettingsSearchUiModel.CityUiModel) {
                // The result is stored before navigating up so that the prior entry can read it on
                // return.
                setPreviousEntryResult(uiModel.city, "city_selected")
                findNavController().navigateUp()
            }
        }
    }

    override val viewBinding: FragmentSelectCityBinding
        get() = binding

    override fun initObservers() {
        super.initObservers()

        viewModel.citiesUiModels.value.observe(viewLifecycleOwner) {
            // Null emissions leave the current list and the empty text unchanged.
            if (it != null) {
                settingsSearchAdapter.submitList(it)
                settingsSearchAdapter.notifyDataSetChanged()
                binding.emptyText.setViewVisible(isVisible = it.isEmpty())
            }
        }
    }

    override fun initViews() {
        super.initViews()

        viewModel.getCountries("Россия")

        val selectTextWatcher =
            SelectCityTextWatcher(this)

        binding.searchInput.addTextChangedListener(selectTextWatcher)
        binding.citiesRecycler.adapter = settingsSearchAdapter

        binding.backButton.setSafeOnClickListener { findNavController().navigateUp() }
        binding.closeButton.setSafeOnClickListener {
            // Close does not navigate from here; it only raises the shared dismiss flag.
            registerViewModel.dismissBottomSheetLiveData.value = true
        }
    }
}
