package com.belvovia.belvovia.common.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.BaseViewModel

/**
 * The base of the settings screens (`SettingsBaseFragment`, `SettingsBaseVmFragment`), written from
 * its callers: a screen binds its layout, gets its hooks called once its view is created, and
 * shows its view model's messages. The layout's `backButton` runs [navigateBack] and its
 * `saveButton` runs the screen's save hook.
 */
abstract class SettingsScreenFragment(layout: Int) : Fragment(layout) {

    abstract val binding: ViewBinding

    protected abstract fun screenViewModel(): BaseViewModel

    open fun initViews() {}
    open fun setUpViews() {}
    open fun init() {}
    open fun setupListeners() {}
    open fun populateLocation() {}
    open fun onViewCreated() {}
    open fun onViewReady() {}

    open fun saveProfile() {}
    open fun saveSettings() {}
    open fun applySelection() {}

    open fun navigateBack() {
        findNavController().navigateUp()
    }

    open fun initObservers() {
        val viewModel = screenViewModel()
        viewModel.errorMessageLiveData.observe(viewLifecycleOwner) {
            it?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                viewModel.errorMessageLiveData.value = null
            }
        }
        viewModel.errorMessageResLiveData.observe(viewLifecycleOwner) {
            it?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                viewModel.errorMessageResLiveData.value = null
            }
        }
        viewModel.messageLiveData.observe(viewLifecycleOwner) {
            it?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                viewModel.messageLiveData.value = null
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.backButton)?.setSafeOnClickListener { navigateBack() }
        view.findViewById<View>(R.id.saveButton)?.setSafeOnClickListener {
            saveProfile()
            saveSettings()
            applySelection()
        }
        initViews()
        setUpViews()
        init()
        setupListeners()
        populateLocation()
        onViewCreated()
        initObservers()
        onViewReady()
    }
}

/** A settings screen whose view model is a property. */
abstract class SettingsBaseFragment(layout: Int) : SettingsScreenFragment(layout) {
    abstract val viewModel: BaseViewModel
    override fun screenViewModel(): BaseViewModel = viewModel
}

/** A settings screen that hands its view model through a getter. */
abstract class SettingsBaseVmFragment(layout: Int) : SettingsScreenFragment(layout) {
    abstract fun getViewModel(): BaseViewModel
    override fun screenViewModel(): BaseViewModel = getViewModel()
}
