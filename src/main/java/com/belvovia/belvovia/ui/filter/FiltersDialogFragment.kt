/*
 * Bottom-sheet dialog that shows filter rows and a user search box, edits the caller's filter
 * items in place and hands them back when the user applies. The view model turns the items into UI
 * models and found users. Two live data observers push these into two delegation adapters.
 * Debounced text from the search field both starts a user search and is stored as the query of the
 * first status filter. Reset clears each item's query and event types, then rebuilds the UI models
 * from the same list.
 */
package com.belvovia.belvovia.ui.filter

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.UserResponse
import com.belvovia.belvovia.databinding.DialogFiltersBinding
import com.belvovia.belvovia.ui.common.adapter.checkboxAdapterDelegate
import com.belvovia.belvovia.ui.common.adapter.dividerLineAdapterDelegate
import com.belvovia.belvovia.ui.common.adapter.radioButtonAdapterDelegate
import com.belvovia.belvovia.ui.common.adapter.searchUserAdapterDelegate
import com.belvovia.belvovia.ui.common.adapter.titleAdapterDelegate
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.BaseBottomSheetDialogFragment
import com.belvovia.core.extensions.addDebouncedTextListener
import com.belvovia.core.extensions.hide
import androidx.core.view.isVisible
import com.belvovia.core.extensions.observeNonNull
import com.belvovia.core.extensions.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.belvovia.belvovia.ui.filter.model.FilterItem
import kotlin.math.roundToInt
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Both arguments default to null. With null filters nothing is loaded, and apply only dismisses
 * the dialog.
 */
class FiltersDialogFragment(
    val filters: List<FilterItem>? = null,
    val onApply: ((List<FilterItem>) -> Unit)? = null
) : BaseBottomSheetDialogFragment(R.layout.dialog_filters) {

    companion object {
        val TAG: String = FiltersDialogFragment::class.java.simpleName
    }

    override val binding by viewBinding(DialogFiltersBinding::bind)

    override val viewModel by viewModel<FiltersViewModel>()

    /**
     * Fills the search field with the picked user's full name, trimmed.
     */
    private val onUserClick: (UserResponse) -> Unit = { user ->
        binding.userSearchEt.setText(user.fullName.trim())
    }

    private val onCheckedListener = FiltersCheckedChangeListener(this)

    /**
     * Writes the input into the first status filter's query. It does nothing if filters is null or
     * holds no status filter. The item is changed in place, so the caller's list sees the change.
     */
    private val onInputListener = { input: String->
        filters?.firstOrNull {
            it is FilterItem.StatusFilter
        }?.query = input
    }

    private val adapter by lazy {
        ListDelegationAdapter(
            titleAdapterDelegate(),
            checkboxAdapterDelegate(onCheckedListener),
            radioButtonAdapterDelegate(onCheckedListener),
            dividerLineAdapterDelegate()
        )
    }

    private val userAdapter by lazy {
        ListDelegationAdapter(searchUserAdapterDelegate(onUserClick))
    }

    override fun initViews() = with(binding) {
        // Taken from the system screen height, not the window: a 2000 px screen gives 1940 px.
        val dialogMinHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.97).roundToInt()
        layoutContent.minHeight = dialogMinHeight
        rvFilters.adapter = adapter
        rvSearchedUsers.adapter = userAdapter

        // Reset and content stay as laid out until the first UI models arrive. After that, each
        // emission replaces and redraws the whole list.
        viewModel.uiModelsLiveData.observeNonNull(viewLifecycleOwner) { models ->
            btnResetFilters.show()
            layoutContent.show()
            adapter.items = models
            adapter.notifyDataSetChanged()
        }

        // The results list is visible only while the latest search result is non-empty.
        viewModel.searchedUsersLiveData.observeNonNull(viewLifecycleOwner) { users ->
            rvSearchedUsers.isVisible = users.isNotEmpty()
            userAdapter.items = users
            userAdapter.notifyDataSetChanged()
        }

        // With null filters nothing is loaded, so the content is never filled.
        loadFilterModels()

        // This uses plain let, not ?.let, so it also runs when no status filter has a query, and
        // then sets empty text. The clear icon starts hidden either way.
        filters?.firstOrNull { it is FilterItem.StatusFilter && !it.query.isNullOrEmpty()}?.query.let { query ->
            userSearchEt.setText(query ?: "")
            tilUserInput.isEndIconVisible = false
        }

        userSearchEt.setOnEditorActionListener(SearchEditorActionListener(this@FiltersDialogFragment))
        userSearchEt.setSingleLine()
        // Empty text hides the clear icon and the results but leaves the stored status query
        // unchanged. Non-empty text searches and overwrites that query.
        userSearchEt.addDebouncedTextListener { text ->
            if (text.isEmpty()) {
                tilUserInput.isEndIconVisible = false
                userAdapter.items = emptyList()
                userAdapter.notifyDataSetChanged()
                rvSearchedUsers.hide()
            } else {
                tilUserInput.isEndIconVisible = true
                viewModel.getUsersBySearch(text)
                onInputListener.invoke(text)
            }
        }
        tilUserInput.setEndIconOnClickListener(ClearClickListener(this@FiltersDialogFragment))

        // Returns the same list instance the dialog was built with, already changed by the edits.
        btnApplyFilters.setSafeOnClickListener {
            filters?.let {
                onApply?.invoke(it)
            }
            dismiss()
        }

        btnFiltersCancel.setSafeOnClickListener {
            dismiss()
        }

        // Clears the field and every item's query and event types, then regenerates the models
        // from the cleared items.
        btnResetFilters.setSafeOnClickListener {
            userSearchEt.text?.clear()
            filters?.forEach {
                it?.query = null
                it?.eventType?.clear()
            }
            loadFilterModels()
        }
    }

    private fun loadFilterModels() {
        if (filters != null) {
            viewModel.loadAndGenerateUiModels(filters, resources)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.Theme_App_BottomSheetDialog)
    }

    /**
     * The dialog may still be null here; then no show listener is attached, and the sheet opens in
     * its default state.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.setOnShowListener { shownDialog ->
            // Open the sheet fully once the dialog is shown
            (shownDialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return inflater.inflate(R.layout.dialog_filters, container, false)
    }
}
