/*
 * Shows a bottom sheet list of sports from the shared tracker view model and lets the user pick
 * one. The observer refills the adapter whenever the sport list changes, and filters by the cyclic
 * flag when finishing a save. A row click stores the chosen sport id in shared preferences,
 * publishes the sport as selected, optionally starts tracking and closes the sheet.
 */
package com.belvovia.belvovia.ui.tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.BottomSheetEmptyRvBinding
import app.ui.binding.ImageRowBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.booleanOrFalse
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.tracker.model.SelectableSport
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TrackerSportTypeDialogFragment(
    private val shouldStartTraining: Boolean = false,
    private val isFinishSave: Boolean = false,
) : BottomSheetDialogFragment() {

    /**
     * Koin's sharedViewModel scopes the view model to the host activity, so other tracker screens
     * in that activity see the same selection.
     */
    private val trackerViewModel: TrackerViewModel by sharedViewModel()

    override fun getTheme() = R.style.Theme_BelvoVia_BottomSheetRoundedCorners

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.bottom_sheet_empty_rv, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = sportTypeAdapter

        binding.closeButton.setSafeOnClickListener { dismiss() }

        trackerViewModel.sportTypesLiveData.observe(viewLifecycleOwner) { sportTypes ->
            // When finishing a save, only sport types with the same cyclic flag as the selected sport are offered
            if (isFinishSave) {
                // A missing selected sport or a null cyclic flag counts as false, so in that case
                // only non-cyclic sports are listed.
                val isCyclic = trackerViewModel.selectedSportLiveData.value?.cyclic.booleanOrFalse()
                sportTypeAdapter.items = sportTypes.filter { it.sport.cyclic.booleanOrFalse() == isCyclic }
            } else {
                sportTypeAdapter.items = sportTypes
            }
        }
    }

    /**
     * Each row is bound from a SelectableSport. The adapter is built when the fragment is
     * constructed and gets its items only from the observer above.
     */
    private val sportTypeAdapter = ListDelegationAdapter<List<SelectableSport>>(
        adapterDelegateViewBinding<SelectableSport, SelectableSport, ImageRowBinding>(
            { layoutInflater: LayoutInflater, parent: ViewGroup ->
                ImageRowBinding.inflate(layoutInflater, parent)
            },
        ) {
            bind {
                itemView.setSafeOnClickListener {
                    val sport = item
                    with(trackerViewModel) {
                        // The id is saved before the LiveData update, so observers that react to
                        // the new sport run after the put call has returned.
                        sharedPref.put("SELECTED_SPORT_TYPE", sport.sport.id)
                        selectedSportLiveData.value = sport.sport
                    }
                    if (shouldStartTraining) trackerViewModel.startTracking()
                    dismiss()
                }

                // The same vertical padding is applied to the top and bottom, and the row's
                // existing left and right padding is kept.
                val dimensionPxSize = this@TrackerSportTypeDialogFragment.resources.getDimensionPixelSize(R.dimen.e_15)

                itemView.setPadding(itemView.paddingLeft, dimensionPxSize, itemView.paddingRight, dimensionPxSize)

                with(item) {
                    Glide.with(binding.rootLayout)
                        .load(sport.localIcon)
                        .into(binding.rightIcon)

                    binding.labelText.text = sport.name
                    // The left icon marks the currently selected sport and is hidden for the
                    // others.
                    binding.leftIcon.isVisible = selected
                }
            }
        },
    )

    /**
     * Binds to the view returned by onCreateView, so it is usable only from onViewCreated onward.
     */
    private val binding by viewBinding(BottomSheetEmptyRvBinding::bind)

    companion object {

        internal val TAG = TrackerSportTypeDialogFragment::class.simpleName
    }
}
