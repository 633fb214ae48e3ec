/*
 * Shows a searchable, single-choice list of companies, countries, regions, cities or time zones,
 * and writes the chosen entry back into a Profile passed in the arguments. onViewCreated reads the
 * search type and profile, runs a first query with the current search text and registers the
 * matching text watcher. The view-model LiveData observers then rebuild the shared items list and
 * hand it to the adapter. Row taps flip the checked flags in items through onItemSelected, and
 * applySelection reads the adapter's checked item, copies it into the profile and leaves the
 * screen.
 */
package com.belvovia.belvovia.ui.settings.search

import android.os.Build
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.fragment.SettingsBaseFragment
import com.belvovia.belvovia.common.utils.throttleLatest
import com.belvovia.belvovia.common.utils.instantExecution
import com.belvovia.belvovia.databinding.FragmentSettingsSearchBinding
import com.belvovia.belvovia.domain.model.Profile
import com.belvovia.belvovia.domain.model.settingssearchmodels.RecyclerCity
import com.belvovia.belvovia.domain.model.settingssearchmodels.RecyclerCompany
import com.belvovia.belvovia.domain.model.settingssearchmodels.RecyclerCountry
import com.belvovia.belvovia.domain.model.settingssearchmodels.RecyclerRegion
import com.belvovia.belvovia.domain.model.settingssearchmodels.RecyclerTimeZone
import com.belvovia.belvovia.ui.settings.search.SettingsSearchAdapter.SettingsSearchUiModel as SearchItem
import com.belvovia.belvovia.ui.settings.search.SettingsSearchAdapter.SettingsSearchUiModel.CityUiModel as CityItem
import com.belvovia.belvovia.ui.settings.search.SettingsSearchAdapter.SettingsSearchUiModel.CompanyUiModel as CompanyItem
import com.belvovia.belvovia.ui.settings.search.SettingsSearchAdapter.SettingsSearchUiModel.CountryUiModel as CountryItem
import com.belvovia.belvovia.ui.settings.search.SettingsSearchAdapter.SettingsSearchUiModel.RegionUiModel as RegionItem
import com.belvovia.belvovia.ui.settings.search.SettingsSearchAdapter.SettingsSearchUiModel.TimeZoneUiModel as TimeZoneItem
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsSearchFragment : SettingsBaseFragment(R.layout.fragment_settings_search) {

    override val viewModel: SettingsSearchViewModel by viewModel()
    override val binding: FragmentSettingsSearchBinding by viewBinding(FragmentSettingsSearchBinding::bind)

    /**
     * Stays null when the "type" argument is missing or is not a SettingsSearchTypes, and then
     * onViewCreated falls into the company branch.
     */
    var searchTypes: SettingsSearchTypes? = null
    @JvmField var profile: Profile? = null

    /**
     * Backing list shared by the observers, onItemSelected and the adapter. The positions handed
     * to onItemSelected index into it, so they are only valid for the list last loaded by an
     * observer.
     */
    val items = arrayListOf<SearchItem>()
    /**
     * Only read in the TIMEZONE branch of onViewCreated. applySelection uses the adapter's checked
     * item instead, so changing this field does not change what gets saved.
     */
    var selectedItem: SearchItem? = null

    // Search callbacks used by the text watchers and the scroll listener
    @JvmField val companySearch = lazy { instantExecution(lifecycleScope, viewModel::getCompanies) }
    /**
     * Region and city lookups go through throttleLatest with 500 ms. Companies, countries and time zones
     * use instantExecution.
     */
    @JvmField val regionSearch = lazy { throttleLatest(500L, lifecycleScope, viewModel::getRegions) }
    @JvmField val countrySearch = lazy { instantExecution(lifecycleScope, viewModel::getCountries) }
    @JvmField val citySearch = lazy { throttleLatest(500L, lifecycleScope, viewModel::getCities) }
    @JvmField val timeZoneSearch = lazy { instantExecution(lifecycleScope, viewModel::getTimeZones) }

    /**
     * Keeps at most one row checked. It unchecks the row at previousPosition, checks the row at
     * position, then resubmits. For example, the first tap at position 2 with previousPosition -1
     * skips the uncheck and checks items[2]. A negative position still records selectedItem and
     * unchecks the old row, but submits nothing.
     */
    val onItemSelected by lazy {
        { uiModel: SearchItem, position: Int, previousPosition: Int ->
            selectedItem = uiModel
            if (previousPosition >= 0) {
                items[previousPosition].checked = false
            }
            if (position >= 0) {
                items[position].checked = true
                // Submits a new list holding the same item objects. Their checked flag was changed
                // in place, so the commit callback also calls notifyItemChanged for the tapped row
                // to force it to redraw.
                settingsSearchAdapter.submitList(items.toMutableList()) {
                    settingsSearchAdapter.notifyItemChanged(position)
                }
            }
        }
    }

    val settingsSearchAdapter: SettingsSearchAdapter by lazy { SettingsSearchAdapter(onItemSelected) }

    override fun onViewCreated() {
        binding.apply {
            viewModel.getLastTimezone()
            rvItems.setHasFixedSize(true)
            // The listener receives the fragment itself, so it depends on fields such as the
            // search lambdas above.
            rvItems.addOnScrollListener(ScrollListener(this@SettingsSearchFragment))
            // On API 33 and newer the typed BundleCompat call is used. Older versions use the
            // untyped getParcelable with a safe cast. Either path gives null when arguments are
            // absent or hold another type.
            searchTypes = arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BundleCompat.getParcelable(it, "type", SettingsSearchTypes::class.java)
                } else {
                    it.getParcelable<Parcelable>("type") as? SettingsSearchTypes
                }
            }
            profile = arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BundleCompat.getParcelable(it, "profile", Profile::class.java)
                } else {
                    it.getParcelable<Parcelable>("profile") as? Profile
                }
            }
            when (searchTypes) {
                SettingsSearchTypes.CITY -> {
                    // Runs even without a country id, passing null to getCities.
                    viewModel.getCities(profile?.location?.country?.id, etSearch.text.toString())
                    etSearch.addTextChangedListener(CitySearchWatcher(this@SettingsSearchFragment))
                    tvTopText.text = getString(R.string.cities_for_your_region)
                }
                SettingsSearchTypes.REGION -> {
                    // The first region query runs only when the profile already has a city id.
                    // Otherwise the list stays empty until the watcher fires.
                    profile?.location?.city?.id?.let {
                        viewModel.getRegions(it, etSearch.text.toString())
                    }
                    etSearch.addTextChangedListener(RegionSearchWatcher(this@SettingsSearchFragment))
                    tvTopText.text = getString(R.string.city_regions_title)
                }
                SettingsSearchTypes.COUNTRY -> {
                    viewModel.getCountries(etSearch.text.toString())
                    etSearch.addTextChangedListener(CountrySearchWatcher(this@SettingsSearchFragment))
                    tvTopText.text = getString(R.string.country_text)
                }
                SettingsSearchTypes.TIMEZONE -> {
                    // Unlike the other branches, the first time zone query ignores the search text
                    // and uses the value returned by getLastTimezone.
                    viewModel.getTimeZones(viewModel.getLastTimezone())
                    (selectedItem as? TimeZoneItem)?.timeZone?.let { profile?.timezone = it }
                    etSearch.addTextChangedListener(TimeZoneSearchWatcher(this@SettingsSearchFragment))
                    tvTopText.text = getString(R.string.timezone_title)
                }
                else -> {
                    viewModel.getCompanies(etSearch.text.toString())
                    etSearch.addTextChangedListener(CompanySearchWatcher(this@SettingsSearchFragment))
                    tvTopText.text = getString(R.string.company_text)
                }
            }
            // The adapter is attached after the first query and the watcher are set up. The
            // observers can fill it before or after this line because both use the same lazy
            // instance.
            rvItems.adapter = settingsSearchAdapter
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.apply {
            // Every observer follows the same steps: ignore a null list, wrap each entry, replace
            // the contents of items, submit items, then call notifyDataSetChanged. The full rebind
            // is needed because the same items instance is submitted on every update. Any checked
            // row from an earlier result is lost.
            _countries.observe(viewLifecycleOwner) { list ->
                if (list != null) {
                    val recyclerCountries = arrayListOf<RecyclerCountry>()
                    list.forEach { recyclerCountries.add(RecyclerCountry(it, false)) }
                    items.clear()
                    items.addAll(recyclerCountries.map { SettingsSearchAdapter.fromRecyclerItem(it) }.toMutableList())
                    settingsSearchAdapter.submitList(items)
                    settingsSearchAdapter.notifyDataSetChanged()
                }
            }
            _cities.observe(viewLifecycleOwner) { list ->
                if (list != null) {
                    val recyclerCities = arrayListOf<RecyclerCity>()
                    list.forEach { recyclerCities.add(RecyclerCity(it)) }
                    items.clear()
                    items.addAll(recyclerCities.map { SettingsSearchAdapter.fromRecyclerItem(it) }.toMutableList())
                    settingsSearchAdapter.submitList(items)
                    settingsSearchAdapter.notifyDataSetChanged()
                }
            }
            _regions.observe(viewLifecycleOwner) { list ->
                if (list != null) {
                    val recyclerRegions = arrayListOf<RecyclerRegion>()
                    list.forEach { recyclerRegions.add(RecyclerRegion(it)) }
                    items.clear()
                    items.addAll(recyclerRegions.map { SettingsSearchAdapter.fromRecyclerItem(it) }.toMutableList())
                    settingsSearchAdapter.submitList(items)
                    settingsSearchAdapter.notifyDataSetChanged()
                }
            }
            _timezones.observe(viewLifecycleOwner) { list ->
                if (list != null) {
                    val recyclerTimeZones = arrayListOf<RecyclerTimeZone>()
                    // Reads _timezones.value instead of the observed list argument. Both normally
                    // hold the same list inside the callback.
                    _timezones.value?.forEach { recyclerTimeZones.add(RecyclerTimeZone(it)) }
                    // Moves the zone matching the last timezone to the top of the list
                    if (lastTimezone.length > 0) {
                        val current = recyclerTimeZones.firstOrNull {
                            it.timeZone.name.contains(lastTimezone, true)
                        }
                        if (current != null) {
                            recyclerTimeZones.remove(current)
                            recyclerTimeZones.add(0, current)
                        }
                    }
                    items.clear()
                    items.addAll(recyclerTimeZones.map { SettingsSearchAdapter.fromRecyclerItem(it) }.toMutableList())
                    settingsSearchAdapter.submitList(items)
                    settingsSearchAdapter.notifyDataSetChanged()
                }
            }
            _companies.observe(viewLifecycleOwner) { list ->
                if (list != null) {
                    val recyclerCompanies = arrayListOf<RecyclerCompany>()
                    list.forEach { recyclerCompanies.add(RecyclerCompany(it)) }
                    // Pre-checks only the first company whose name equals the profile's company
                    // name. No row is checked when the profile has no company or nothing matches.
                    recyclerCompanies.firstOrNull {
                        it.company.name == profile?.company?.company?.name
                    }?.checked = true
                    items.clear()
                    items.addAll(recyclerCompanies.map { SettingsSearchAdapter.fromRecyclerItem(it) }.toMutableList())
                    settingsSearchAdapter.submitList(items)
                    settingsSearchAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun applySelection() {
        // The dispatch uses whichever row the adapter reports as checked. Each branch fetches it
        // again and casts it. With nothing checked, the else branch runs and the screen stays
        // open.
        when (settingsSearchAdapter.findCheckedItem()) {
            is TimeZoneItem -> {
                // The time zone branch navigates forward to personal data with the updated profile
                // instead of popping. If profile is null it only clears nothing and stays on this
                // screen.
                profile?.timezone = (settingsSearchAdapter.findCheckedItem() as? TimeZoneItem)?.timeZone
                profile?.let {
                    findNavController().navigate(ActionSettingsSearchToPersonalData(it))
                }
            }
            is CompanyItem -> {
                profile?.company?.company = (settingsSearchAdapter.findCheckedItem() as? CompanyItem)?.company
                findNavController().popBackStack()
            }
            is RegionItem -> {
                // The city copy with the new regionId is written before the region check below. So
                // when the checked region is null, the city is still updated but the screen does
                // not close.
                profile?.location?.run {
                    city = profile?.location?.city?.copy(
                        regionId = (settingsSearchAdapter.findCheckedItem() as? RegionItem)?.region?.id
                    )
                }
                // A null region triggers the elvis return, which skips both the assignment and the
                // popBackStack.
                profile?.location?.region = (settingsSearchAdapter.findCheckedItem() as? RegionItem)?.region
                    ?: return
                findNavController().popBackStack()
            }
            is CityItem -> {
                (settingsSearchAdapter.findCheckedItem() as? CityItem)?.city?.let {
                    profile?.location?.city = it
                }
                findNavController().popBackStack()
            }
            is CountryItem -> {
                (settingsSearchAdapter.findCheckedItem() as? CountryItem)?.country?.let {
                    profile?.location?.country = it
                }
                findNavController().popBackStack()
            }
            else -> Unit
        }
    }
}
