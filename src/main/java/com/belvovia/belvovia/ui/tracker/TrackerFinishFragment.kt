/*
 * Shows the end-of-training screen, where the user reviews the recorded route on a map, sees
 * result rows, picks a sport type, enters a label and description, attaches photos, and then saves
 * or discards the track. All state lives in the shared TrackerViewModel: the fragment observes its
 * training results, selected sport, route points and attached files, and sends user actions back
 * through calls such as attachFiles, saveCyclicTrack and saveNonCyclicTrack. onViewCreated calls
 * onFinishScreenCreated before registering the observers and onObserversReady after them. The
 * route is drawn once the map engine is ready, and a route with fewer than two points opens the
 * bottom sheet fully instead. The back button, the discard button and system back all lead to one
 * confirmation dialog.
 */
package com.belvovia.belvovia.ui.tracker

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.databinding.FragmentTrackerFinishBinding
import com.belvovia.belvovia.databinding.LoadingOverlayBinding
import com.belvovia.belvovia.ui.common.adapter.filesAdapterDelegate
import com.belvovia.belvovia.ui.common.adapter.resultsAdapterDelegate
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.tracker.model.TrainingResultUiModel
import com.belvovia.belvovia.ui.util.extensions.formatCalendar
import com.belvovia.belvovia.ui.util.extensions.getDrawableCompat
import com.belvovia.belvovia.ui.util.extensions.launchPhotoPicker
import com.belvovia.belvovia.ui.util.extensions.readUploadFileData
import com.belvovia.belvovia.ui.util.extensions.setHintWithMaxLength
import com.belvovia.belvovia.ui.util.extensions.setLayoutHeight
import com.belvovia.belvovia.ui.util.extensions.toMapMarker
import com.belvovia.belvovia.ui.util.extensions.toMapPolyline
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.here.android.mpa.common.GeoBoundingBox
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.common.OnEngineInitListener
import com.here.android.mpa.mapping.AndroidXMapFragment
import com.here.android.mpa.mapping.Map
import adapters.DelegateAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import kotlin.collections.firstOrNull
import kotlin.collections.toMutableList

class TrackerFinishFragment : Fragment(R.layout.fragment_tracker_finish) {

    companion object {
        private val TAG = TrackerFinishFragment::class.simpleName
    }

    private val binding by viewBinding(FragmentTrackerFinishBinding::bind)

    /**
     * Loading overlay, inflated in onViewCreated and added to the root. It starts hidden, and its
     * translationZ of 100 makes it draw above the other children when it is shown.
     */
    private var loadingBinding: LoadingOverlayBinding? = null

    /**
     * Set only in the map engine init callback, and only when init reports no error.
     */
    private var map: Map? = null

    /**
     * Koin's sharedViewModel scopes this to the host activity, so fragments in that activity share
     * one instance and its state outlives this fragment's view.
     */
    private val viewModel: TrackerViewModel by sharedViewModel()

    /**
     * Looks the behavior up again from bodyCard on every access, so it resolves only while the
     * view and its binding exist.
     */
    private val getBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
        get() = BottomSheetBehavior.from(binding.bodyCard)

    private val resultsAdapter = DelegateAdapter<List<TrainingResultUiModel>>(resultsAdapterDelegate)

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is started. The picker accepts at most 10 items and returns null when
     * nothing is chosen.
     */
    private val mediaPickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(10)
    ) { uris: List<Uri>? ->
        if (uris != null) {
            // Each entry pairs the uri string with the file data read from it.
            val photoList = mutableListOf<Pair<String, UploadFileData>>()
            for (uri in uris) {
                // Uris whose file data comes back null are left out of the list.
                readUploadFileData(uri) { fileData ->
                    fileData?.let {
                        photoList.add(Pair(uri.toString(), it))
                    }
                }
            }
            viewModel.attachFiles(photoList)
        } else {
            Log.d("PhotoPicker", "No media selected")
        }
    }

    /**
     * Of the three lambdas passed to filesAdapterDelegate, the first does nothing, the second
     * opens the photo picker, and the third receives an id and removes the attached file with that
     * id.
     */
    private val filesAdapter = DelegateAdapter(
        filesAdapterDelegate({}, {
            launchPhotoPicker(mediaPickerLauncher)
        }, {
            // Edits a copy of the current list and assigns it back, so observers of attachedFiles
            // see the change. If the value is null, nothing happens. If no id matches,
            // remove(null) leaves the list unchanged. Example: removing a from [a, b] leaves [b],
            // which has size 1 and is cleared, so the list becomes empty and the add-image layout
            // shows again.
            viewModel.attachedFiles().value?.let { files ->
                viewModel.attachedFiles().value = files.toMutableList().run {
                    remove(files.firstOrNull { uploadFileData -> uploadFileData.id == it })
                    // a single remaining entry is not kept on its own
                    if (size == 1) {
                        clear()
                    }
                    this
                }
            }
        })
    )

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            // Recomputes the background height on every slide so it follows the sheet's current
            // top edge.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                updateBackgroundHeight()
            }
        }

    /**
     * Confirming deletes the track file if there is one, then leaves the screen. Declining only
     * closes the dialog.
     */
    private fun showCloseDialog() {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.are_you_sure)
            setMessage(R.string.training_will_not_be_saved)
            setPositiveButton(R.string.yes) { dialog, _ ->
                viewModel.shuttleState.track.trackFile?.delete()
                dialog.dismiss()
                findNavController().popBackStack()
            }
            setNegativeButton(R.string.no) { _, _ -> }
            show()
        }
    }

    /**
     * Used when there is no route to show. It locks the sheet fully open, turns off dragging and
     * hides the puller control.
     */
    private fun expandBottomSheet() {
        getBottomSheetBehavior.run {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
        binding.pullerControlLayout.isVisible = false
    }

    /**
     * Height is the root height minus bodyCard's top minus the dp_24 dimension. Example: with a
     * root of 2000px, a card top of 1200px and a dimension of 72px, the height is 728px.
     */
    private fun updateBackgroundHeight() {
        binding.backgroundLayout.setLayoutHeight(
            binding.root.height - binding.bodyCard.top - requireContext().resources.getDimensionPixelSize(
                R.dimen.dp_24
            )
        )
    }

    /**
     * Removes the callback added in onViewCreated before super runs, while the binding still
     * resolves to this view.
     */
    override fun onDestroyView() {
        getBottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Passing root as the parent gives the overlay proper layout params. With attachToRoot
            // false, addView below does the attaching.
            loadingBinding = LoadingOverlayBinding.inflate(LayoutInflater.from(requireContext()), root, false)
            val binding = loadingBinding!!
            Glide.with(requireContext()).asGif().load(R.drawable.ic_loading).into(binding.loadingImage)
            root.addView(binding.root)
            loadingBinding?.run {
                root.isGone = true
                root.translationZ = 100f
            }
        }
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map_fragment) as AndroidXMapFragment
        // map stays null unless engine init reports NONE, and drawRoute then draws nothing.
        // Points that arrived before the map was ready are drawn once it is.
        mapFragment.init { error ->
            if (error == OnEngineInitListener.Error.NONE) {
                map = mapFragment.map
                // viewLifecycleOwnerLiveData is null once the view is destroyed, so a late engine
                // callback then skips drawing instead of touching a view that no longer exists.
                if (viewLifecycleOwnerLiveData.value?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
                    viewModel.routePoints().value?.let { drawRoute(it) }
                }
            }
        }
        // Must run before the observers are registered, because onObserversReady is called only
        // after all of them are in place.
        viewModel.onFinishScreenCreated()
        binding.run {
            resultsRecyclerView.adapter = resultsAdapter
            resultsRecyclerView.addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            )

            backBtn.setSafeOnClickListener {
                showCloseDialog()
            }
            discardBtn.setSafeOnClickListener {
                requireContext().getExternalFilesDir(null)
                showCloseDialog()
            }
            // saveRequested is set before either save call. The non-cyclic path runs only when the
            // selected sport is known and its cyclic flag is false. A null sport or a cyclic sport
            // goes to saveCyclicTrack. The screen closes at once, without waiting on the save.
            saveBtn.setSafeOnClickListener {
                context?.getExternalFilesDir(null)
                // A null text becomes an empty string, so the save calls always receive non-null
                // values.
                val name = nameInput.textInputEditText.text?.toString()
                    .orEmpty()
                val description = descriptionInput.textInputEditText.text?.toString()
                    .orEmpty()
                viewModel.saveRequested = true
                if (viewModel.selectedSport.value?.cyclic == false) {
                    viewModel.saveNonCyclicTrack(name, description)
                } else {
                    viewModel.saveCyclicTrack(name, description)
                }
                findNavController().popBackStack()
            }

            addImageLayout.setSafeOnClickListener {
                launchPhotoPicker(mediaPickerLauncher)
            }

            typeInput.textInputLayout.run {
                hint = getString(R.string.activity_type)
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                endIconDrawable = getDrawableCompat(R.drawable.ic_arrow_right)
            }
            typeInput.textInputEditText.run {
                // Not focusable, so tapping opens the sport type dialog in edit mode on the
                // activity's fragment manager instead of the keyboard.
                isFocusable = false
                setSafeOnClickListener {
                    TrackerSportTypeDialogFragment(isEditMode = true).show(
                        requireActivity().supportFragmentManager,
                        TAG
                    )
                }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                    // Any change to the type text, including one set by the selectedSport
                    // observer, clears a previous error on the field.
                    override fun afterTextChanged(p0: Editable?) {
                        typeInput.textInputLayout.error = null
                    }
                })
            }
            nameInput.textInputLayout.hint = getString(R.string.label)
            nameInput.textInputEditText.run {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                }
                )
                imeOptions = EditorInfo.IME_ACTION_NEXT
            }
            // The hint carries a maximum length of 300 characters.
            descriptionInput.textInputLayout.setHintWithMaxLength(R.string.tell_us_about_training, 300)
            filesRecyclerView.adapter = filesAdapter

            // The track start time is formatted as day.month.year. A null start time leaves the
            // text null.
            dateTextView.text =
                viewModel.shuttleState.track.start_time?.formatCalendar("dd.MM.yyyy")
        }

        // Bound to viewLifecycleOwner, so the back callback is removed automatically when the view
        // is destroyed.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner) {
                showCloseDialog()
            }

        binding.pullerControlLayout.setOnClickListener {

        }
        getBottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        // The sheet opens half expanded, leaving part of the map visible above it.
        getBottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED

        viewModel.trainingResults()
            .observe(viewLifecycleOwner) { items ->
                resultsAdapter.apply {
                    this.items = items
                }
            }

        viewModel.selectedSport
            .observe(viewLifecycleOwner) {
                it?.run {
                    // Writes the sport name into the type field and loads the sport's icon next to
                    // it.
                    binding.typeInput.textInputEditText.setText(name)
                    Glide.with(requireContext())
                        .load(localIcon)
                        .into(binding.iconImageView)
                }
            }

        viewModel.routePoints()
            .observe(viewLifecycleOwner) {
                it?.let {
                    drawRoute(it)
                }
            }

        viewModel.attachedFiles()
            .observe(viewLifecycleOwner) { items ->
                binding.run {
                    // With no attachments, only the add-image layout shows. With one or more, only
                    // the file list shows.
                    addImageLayout.isVisible = items.isEmpty()
                    filesRecyclerView.isVisible = items.isNotEmpty()
                    filesAdapter.run {
                        this.items = items
                        notifyDataSetChanged()
                    }
                }
            }

        // Signals the ViewModel that every observer above is registered.
        viewModel.onObserversReady()
    }

    /**
     * Draws only with at least two points and a ready map. The map is centered on the route's
     * bounding box and then zoomed to fit it, and a polyline plus start and finish markers at the
     * first and last points are added. A null route, or one with zero or one point, expands the
     * sheet instead. With two or more points but no map yet, nothing is drawn.
     */
    private fun drawRoute(points: List<GeoCoordinate>?) {
        if (points != null && points.size >= 2) {
            if (map != null) {
                val boundingBox = GeoBoundingBox.getBoundingBoxContainingGeoCoordinates(points)
                if (boundingBox != null) {
                    map?.setCenter(boundingBox.getCenter(),
                        Map.Animation.NONE)
                    map?.zoomTo(
                        boundingBox,
                        Map.Animation.LINEAR,
                        -1f
                    )

                    map?.run {
                        addMapObject(points.toMapPolyline(requireContext()))
                        addMapObject(
                            points.first().toMapMarker(R.drawable.ic_tracker_start_point)
                        )
                        addMapObject(
                            points.last().toMapMarker(R.drawable.ic_tracker_finish_point)
                        )
                    }
                }
            }
        } else {
            expandBottomSheet()
        }
    }

}
