/*
 * Drives the live workout-tracking screen: a HERE map with the user's position and route, a bottom
 * sheet of time, distance and speed readouts, and start, pause, resume and finish controls. The
 * fragment binds to TrackerLocationService for as long as it is started, using the shared view
 * model's tracking delegate as the connection. Tracking state, location, route points and metrics
 * reach the screen only through LiveData observers set up in onViewCreated; the fragment sends
 * state changes back through the delegate and the view model. The map marker switches between a
 * custom marker and the positioning manager's own indicator depending on a repository flag.
 */
package com.belvovia.belvovia.ui.tracker

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.SportType
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.databinding.FragmentTrackerMainBinding
import com.belvovia.belvovia.domain.delegate.TrackingDelegate
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.services.TrackerLocationService
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.util.MapPositioningFragment
import com.belvovia.belvovia.ui.util.extensions.collectUploadFileData
import com.belvovia.belvovia.ui.util.extensions.createMarker
import com.belvovia.belvovia.ui.util.extensions.createPolyline
import com.belvovia.belvovia.ui.util.extensions.defaultLocation
import com.belvovia.belvovia.ui.util.extensions.toGeoCoordinate
import com.belvovia.core.data.Const
import com.belvovia.belvovia.ui.util.extensions.formatHourMinuteSecond
import com.belvovia.core.extensions.getColorCompat
import com.belvovia.core.extensions.getFragmentDrawable
import com.belvovia.core.extensions.hasPermissions
import com.belvovia.core.extensions.setCardBottomMargin
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.common.PositioningManager
import com.here.android.mpa.mapping.AndroidXMapFragment
import com.here.android.mpa.mapping.Map
import com.here.android.mpa.mapping.MapMarker
import com.here.android.mpa.mapping.MapPolyline
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.belvovia.belvovia.domain.model.TrackPoint
import java.text.DecimalFormat
import java.util.Locale

class TrackerMainFragment : MapPositioningFragment(R.layout.fragment_tracker_main) {

    /**
     * The binding is only usable between onViewCreated and onDestroyView, so every helper below
     * that touches it must run inside that window.
     */
    internal val binding by viewBinding(FragmentTrackerMainBinding::bind)
    /**
     * Scoped to the activity rather than to this fragment, so the settings, selfie and saved-route
     * destinations share the same tracking session and selected sport.
     */
    internal val viewModel: TrackerViewModel by sharedViewModel()

    /**
     * True while the positioning manager draws the position indicator; false while customMarker is
     * moved by the location observer instead.
     */
    internal var usingPositionManager = false
    internal var positionListener: TrackerPositionListener? = null
    /**
     * Non-null only in CUSTOM location mode; the location button uses this to choose which source
     * to centre on.
     */
    private var customMarker: MapMarker? = null
    /**
     * Polylines currently on the map, kept so the next redraw can remove exactly these before
     * adding the new set.
     */
    private var polylines: List<MapPolyline> = emptyList()

    /**
     * Looked up from the bottom sheet view on every access, so it reads the binding and is only
     * valid while the view exists.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<*>
        get() = BottomSheetBehavior.from(binding.bottomSheet)

    enum class LocationRequestMode { POS_MANAGER, CUSTOM }

    /**
     * Registered in onViewCreated and removed in onDestroyView, so it is attached once per view
     * lifecycle.
     */
    private val bottomSheetCallback = TrackerBottomSheetCallback(this)

    /**
     * Copies the launch mode from the activity's intent into the shared view model; if the intent
     * carries none, the view model keeps its current value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            // API 33 and later read the extra through TrackerIntentExtras; older releases fall
            // back to the deprecated getSerializableExtra with a safe cast, so a wrong type yields
            // null instead of a crash.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                (TrackerIntentExtras.getLaunchMode(requireActivity().intent) as TrackerActivity.LaunchMode?)?.let {
                    viewModel.launchMode = it
                }
            }
            else -> {
                @Suppress("DEPRECATION")
                val launchMode = requireActivity().intent.getSerializableExtra("LAUNCH_MODE_KEY") as? TrackerActivity.LaunchMode
                launchMode?.let {
                    viewModel.launchMode = it
                }
            }
        }
    }

    /**
     * Runs before super because the behaviour lookup goes through the binding, which needs the
     * view that super tears down.
     */
    override fun onDestroyView() {
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroyView()
    }

    /**
     * Re-checks on every resume, so returning from system settings without granting location,
     * fitness-activity and background-location access shows the dialog again. Because the dialog
     * cannot be cancelled, the user must pick one of its two buttons.
     */
    override fun onResume() {
        super.onResume()
        if (!hasPermissions(Const.LOCATION_PERMISSIONS + Const.FITNESS_ACTIVITY_PERMISSIONS + Const.BACKGROUND_LOCATION_PERMISSIONS)) {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.permissions_required_title)
                .setMessage(R.string.permissions_required_message)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, PermissionDialogClickListener(this, 0))
                .setPositiveButton(R.string.settings, PermissionDialogClickListener(this, 1))
                .show()
        }
    }

    /**
     * Binding with BIND_AUTO_CREATE starts the service if it is not running; each bind here is
     * paired with the unbind in onStop, so the connection lives only while the fragment is
     * visible.
     */
    override fun onStart() {
        super.onStart()
        val intent = Intent(requireContext(), TrackerLocationService::class.java)
        requireContext().bindService(intent, viewModel.trackingDelegate, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        super.onStop()
        requireContext().unbindService(viewModel.trackingDelegate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The HERE map engine is initialised only when the child map fragment is attached;
        // MapEngineInitListener handles what follows once the engine is ready.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as AndroidXMapFragment
        if (mapFragment.isAdded) {
            mapFragment.init(MapEngineInitListener(this, mapFragment))
        }

        //init speedLayout
        val speedLayout = binding.fullInfoSpeedLayout
        speedLayout.icon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_speed
            )
        )

        // The pace label is used only when the selected sport formats as pace and the view model
        // is in pace mode; a null sport falls through to the plain speed label.
        val speedText = if (viewModel.selectedSportLiveData.value?.paceFormat == Sport.PaceFormat.PACE && viewModel.isPaceMode()) {
            R.string.speed_pace
        } else {
            R.string.speed
        }
        speedLayout.label.text = getString(speedText)

        //init avgSpeedLayout
        val avgSpeedLayout = binding.avgSpeedLayout
        avgSpeedLayout.icon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_avg_speed
            )
        )
        val avgSpeedText = getString(R.string.avg_speed)
        avgSpeedLayout.label.text = avgSpeedText

        // bottom sheet setup
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        // Dragging is disabled, so the sheet moves only through the map button and the
        // tracking-state observer.
        bottomSheetBehavior.isDraggable = false
        bottomSheetBehavior.isHideable = true

        // Resume and finish start out not clickable and become clickable only through the
        // button-visibility helpers called on state changes.
        binding.resumeBtn.isClickable = false
        binding.finishBtn.isClickable = false

        // Click listeners
        binding.startBtn.setSafeOnClickListener {
            // With no sport chosen yet, the sport dialog opens instead of starting tracking; the
            // true argument goes to the dialog's constructor.
            if (viewModel.selectedSportLiveData.value == null) {
                TrackerSportTypeDialogFragment(true)
                    .show(requireActivity().supportFragmentManager, fragmentTag)
            } else {
                viewModel.startTracking()
            }
        }
        binding.mapBtn.setSafeOnClickListener {
            // Toggles the sheet: from expanded or collapsed it hides it and switches the button to
            // the inactive colours; from hidden it reopens it and uses the primary colours.
            // Dragging and settling states match no branch and are ignored.
            when (bottomSheetBehavior.state) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    binding.mapBtn.setCardBackgroundColor(
                        requireContext().getColorCompat(R.color.color_on_primary)
                    )
                    binding.mapBtnIcon.setColorFilter(
                        requireContext().getColorCompat(R.color.color_surface)
                    )
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    binding.mapBtn.setCardBackgroundColor(
                        requireContext().getColorCompat(R.color.color_on_primary)
                    )
                    binding.mapBtnIcon.setColorFilter(
                        requireContext().getColorCompat(R.color.color_surface)
                    )
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    // When reopening, a paused session restores the collapsed sheet; any other
                    // state shows it fully expanded.
                    if (viewModel.trackingDelegate.trackerStateLiveData.value == TrackingDelegate.State.PAUSED) {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    } else {
                        showBottomSheetExpanded()
                    }
                    binding.mapBtn.setCardBackgroundColor(
                        requireContext().getColorCompat(R.color.color_primary)
                    )
                    binding.mapBtnIcon.setColorFilter(
                        requireContext().getColorCompat(R.color.color_primary_variant)
                    )
                }
            }
        }
        binding.pauseBtn.setSafeOnClickListener {
            viewModel.trackingDelegate.handleStateChange(TrackingDelegate.State.PAUSED)
        }
        binding.resumeBtn.setSafeOnClickListener {
            viewModel.trackingDelegate.handleStateChange(TrackingDelegate.State.ACTIVE)
        }
        // Finishing always calls finishTraining; with photo permission it first attaches gallery
        // images taken between the track's start time and now.
        binding.finishBtn.setSafeOnClickListener {
            if (hasPermissions(Const.PHOTOS_PERMISSIONS)) {
                val trackStartTime = viewModel.trackingDelegate.trackingRepository.trackStartTime?.timeInMillis
                val photos = arrayListOf<Pair<String, UploadFileData>>()
                val projection = arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_TAKEN
                )
                // DATE_TAKEN is compared in milliseconds, the same unit as timeInMillis and
                // currentTimeMillis.
                val selection = "${MediaStore.Images.Media.DATE_TAKEN} BETWEEN ? AND ?"
                val selectionArgs = arrayOf(
                    trackStartTime.toString(),
                    System.currentTimeMillis().toString()
                )

                val query = requireContext().contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    null
                )

                val contentUriList = mutableListOf<Uri>()

                query?.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    // Only the _ID column is read; each id is appended to the images collection
                    // URI, giving a per-item content URI that collectUploadFileData can open.
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idColumn)
                        val contentUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id
                        )
                        contentUriList.add(contentUri)
                    }
                }


                // Images whose data comes back null are skipped, so the attached list can be
                // shorter than the number of query rows.
                contentUriList.forEach { contentUri ->
                    collectUploadFileData(contentUri) { data ->
                        if (data != null) {
                            // entries are keyed by each image's own item URI
                            photos.add(
                                contentUri.toString() to data
                            )
                        }
                    }
                }
                viewModel.attachFilesQuietly(photos)
                query?.close()
            }
            viewModel.finishTraining()
        }
        binding.locationBtn.setSafeOnClickListener {
            // Without a custom marker it centres on the positioning manager's last fix and does
            // nothing if there is none; in custom mode it uses the fallback chain in
            // getLastKnownCoordinate, which always returns a coordinate.
            if (customMarker == null) {
                positioningManager?.lastKnownPosition?.coordinate?.let { geoCoordinate ->
                    map?.setCenter(geoCoordinate, Map.Animation.NONE)
                }
            } else {
                map?.setCenter(getLastKnownCoordinate(), Map.Animation.NONE)
            }
        }
        binding.settingsBtn.setSafeOnClickListener {
            findNavController().navigate(R.id.trackerSettingsFragment)
        }
        binding.backBtn.setSafeOnClickListener {
            requireActivity().finish()
        }

        // Unlike the start button's path, this opens the sport dialog with its no-argument
        // constructor.
        binding.selectActivityBtn.setSafeOnClickListener {
            TrackerSportTypeDialogFragment()
                .show(requireActivity().supportFragmentManager, fragmentTag)
        }

        viewModel.trackingDelegate.apply {
            // Each new location re-centres the map with a linear animation, but the custom marker
            // moves only in CUSTOM mode; in POS_MANAGER mode the positioning manager's indicator
            // follows on its own.
            locationLiveData.observe(viewLifecycleOwner) { location ->
                location?.toGeoCoordinate()?.also { geoCoordinate ->
                    val newCenter = GeoCoordinate(location.latitude, location.longitude)
                    map?.setCenter(newCenter, Map.Animation.LINEAR)
                    if (!usingPositionManager) {
                        customMarker?.coordinate = geoCoordinate
                    }
                }
            }

            trackerStateLiveData.observe(viewLifecycleOwner) { state ->
                state?.let {
                    when (it) {
                        // IDLE returns to the start screen: the start layout is visible, the
                        // activity card and sheet are hidden, and the location button sits at the
                        // larger base_45 bottom margin.
                        TrackingDelegate.State.IDLE -> {
                            binding.startLayout.visibility = View.VISIBLE
                            binding.activityCard.visibility = View.GONE
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                            setCardBottomMargin(binding.locationBtn, R.dimen.base_45)
                        }
                        TrackingDelegate.State.PAUSED -> {
                            // A paused cyclic sport shows a collapsed sheet at slide offset 0 with
                            // the distance block visible; any other sport, including a null one,
                            // shows an expanded sheet at offset 1 with the distance block hidden
                            // and the selected activity shown.
                            val currentSport = viewModel.selectedSportLiveData.value
                            val isCycling = currentSport?.cyclic == true
                            binding.startLayout.visibility = View.GONE
                            binding.bottomSheet.visibility = View.VISIBLE
                            binding.controlsLayout.visibility = View.VISIBLE

                            setPauseButtonVisible(true)
                            setResumeButtonVisible(false)
                            setFinishButtonVisible(false)

                            binding.activityCard.visibility = View.VISIBLE
                            binding.activityName.text = getString(R.string.trip_paused)

                            applyAnimationSpaceIfNeeded(!isCycling)

                            if (isCycling) {
                                applySlideOffset(0f)
                                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                            } else {
                                applySlideOffset(1f)
                                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            }
                            setCardBottomMargin(binding.locationBtn, R.dimen.base_35)
                        }
                        TrackingDelegate.State.ACTIVE -> {
                            // A null duration makes showBottomSheetExpanded show the metrics
                            // instead of the countdown.
                            setSportLayout(viewModel.selectedSportLiveData.value, null)
                        }
                    }
                }
            }

            trackingRepository.isLocationRequestsEnabled.observe(viewLifecycleOwner) {
                // A true flag switches to the custom marker; false or null hands positioning back
                // to the positioning manager.
                setLocationRequestMode(if (it == true) LocationRequestMode.CUSTOM else LocationRequestMode.POS_MANAGER)
            }

            // A single point cannot form a line, so with fewer than two points the current
            // polylines are taken off the map instead of being redrawn.
            trackPolylineLiveData.observe(viewLifecycleOwner) { trackPoints ->
                if (trackPoints != null && trackPoints.size > 1) {
                    drawRoutePolylines(trackPoints)
                } else {
                    polylines.forEach { map?.removeMapObject(it) }
                }
            }

            trackTimeLiveData.observe(viewLifecycleOwner) { millis ->
                binding.timeValueTextView.text = millis.formatHourMinuteSecond()
                binding.timeValueFullTextView.text = millis.formatHourMinuteSecond()
            }

            trackDistanceLiveData.observe(viewLifecycleOwner) {
                // Divides the raw distance by 1000 and formats with at most two decimals and no
                // trailing zeros, so 1500 shows as "1.5" and 42 as "0.04".
                val distance = DecimalFormat("#.##").format(it / 1000.0)
                binding.distanceValueTextView.text = distance
            }

            trackSpeedLiveData.observe(viewLifecycleOwner) {
                val speedArrowLayout = binding.fullInfoSpeedLayout
                val currentSport = selectedSportLiveData.value
                // In pace mode for a pace sport this layout shows the tempo string from the
                // trackTempo observer, so the raw speed must not overwrite it.
                if (currentSport?.paceFormat == Sport.PaceFormat.PACE && viewModel.isPaceMode()) {
                    return@observe
                }
                val speedArrowText = speedArrowLayout.value
                // Multiplies by 18/5, which is 3.6, and prints two decimals, so a value of 5 shows
                // as "18.00".
                speedArrowText.text = String.format("%.2f", it * 18 / 5)
            }

            viewModel.averageSpeed.observe(viewLifecycleOwner) {
                val avgSpeedArrowLayout = binding.avgSpeedLayout
                val avgSpeedArrowText = avgSpeedArrowLayout.value
                // One decimal in the device's default locale, so 12.0 shows as "12.0", or "12,0"
                // where a comma is the decimal separator.
                avgSpeedArrowText.text = String.format(Locale.getDefault(), "%.1f", it)
            }

            // The indicator card turns orange while the signal is low and blue-green otherwise.
            isLowSignalLiveData.observe(viewLifecycleOwner) {
                binding.indicatorCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (it) R.color.color_orange_light else R.color.color_bluegreen
                    )
                )
            }

            selectedSportLiveData.observe(viewLifecycleOwner) {
                if (it != null) {
                    // This repeats the pace-or-speed label rule from the view setup so the label
                    // follows later sport changes.
                    binding.fullInfoSpeedLayout.label.text =
                        getString(if (viewModel.selectedSportLiveData.value?.paceFormat == Sport.PaceFormat.PACE && viewModel.isPaceMode()) R.string.speed_pace else R.string.speed)

                    // cycling sport
                    val isCycling = it.id == SportType.CYCLING.id

                    val currentSpeedLayout = binding.currentSpeedLayout
                    // Pace mode takes priority over the cycling check; the cycling test compares
                    // sport ids, not the cyclic flag used elsewhere in this fragment.
                    val sportIsPace =
                        viewModel.isPaceMode()

                    val cardBgIcon = currentSpeedLayout.icon
                    val cardBgText = currentSpeedLayout.label

                    if (sportIsPace) {
                        cardBgText.text = getString(R.string.current_pace)
                        cardBgIcon.setImageResource(R.drawable.ic_current_pace)
                    } else if (isCycling) {
                        cardBgText.text = getString(R.string.speed_kmph)
                        cardBgIcon.setImageResource(R.drawable.ic_speed)
                    } else {
                        cardBgText.text = getString(R.string.speed_pace)
                        cardBgIcon.setImageResource(R.drawable.ic_speed)
                    }

                    // Both the activity-type pair and the selected-activity pair of views show the
                    // same icon and name, because they appear in different layouts of the sheet.
                    binding.activityTypeIcon.setImageDrawable(
                        getFragmentDrawable(
                            it.localIcon
                        )
                    )
                    binding.selectedActivityIcon.setImageDrawable(
                        getFragmentDrawable(
                            it.localIcon
                        )
                    )
                    binding.activityTypeName.text = it.name
                    binding.selectedActivityName.text = it.name
                }
            }
            // In pace mode the current-speed value shows the tempo as text; the second trackTempo
            // observer below covers the case where pace mode is off.
            viewModel.trackTempo.observe(viewLifecycleOwner) {
                if (it != null) {
                    if (viewModel.isPaceMode()) {
                        binding.currentSpeedLayout.value.text = it.toString()
                    }
                }
            }
        }

        viewModel.apply {
            // This second observer on the same LiveData also fills the full-info speed value when
            // the sport is pace-formatted and pace mode is on, which is the case the speed
            // observer returns early for.
            trackTempo.observe(viewLifecycleOwner) {
                if (!viewModel.isPaceMode()) {
                    binding.currentSpeedLayout.value.text = it
                }

                val sport = selectedSportLiveData.value
                if (sport?.paceFormat == Sport.PaceFormat.PACE && viewModel.isPaceMode()) {
                    binding.fullInfoSpeedLayout.value.text = it
                }
            }
            // Leaves for the saved-route screen only after the view model reports a successful
            // save.
            trackSaveSuccessLiveData.observe(viewLifecycleOwner) {
                if (it == true) {
                    findNavController().navigate(R.id.trackerSavedRouteFragment)
                }
            }

            // A sport that is not cyclic starts and ends with the selfie step.
            shouldShowSelfieLiveData.observe(viewLifecycleOwner) {
                if (it == true) findNavController().navigate(R.id.selfieFragment)
            }

            // Each countdown tick shows the number and re-applies the sport layout with it, which
            // keeps the countdown text visible and the metrics hidden until the ACTIVE state
            // passes null.
            countDownSeconds.observe(viewLifecycleOwner) {
                if (it != null) {
                    binding.countdownTextView.text = it.toString()
                    setSportLayout(
                        selectedSportLiveData.value,
                        it
                    )
                }
            }
        }
    }


    /**
     * Puts the screen into its running layout: hides the start layout, sets the control buttons,
     * fills the activity card when a sport is known, and expands the sheet. A non-null duration
     * switches the sheet to countdown display. A cyclic sport keeps the distance block visible; a
     * non-cyclic or null sport hides it.
     */
    fun setSportLayout(
        sport: Sport?,
        duration: Int?
    ) {
        binding.startLayout.visibility = View.GONE
        setPauseButtonVisible(false)
        setResumeButtonVisible(true)
        setFinishButtonVisible(true)
        sport?.also {
            binding.activityCard.visibility = View.VISIBLE
            binding.activityIcon.setImageDrawable(
                getFragmentDrawable(it.localIcon)
            )
            binding.activityName.text = it.name
        }
        showBottomSheetExpanded(duration)
        setCardBottomMargin(binding.locationBtn, R.dimen.base_35)
        applyAnimationSpaceIfNeeded(sport?.cyclic?.not() ?: true)
    }

    /**
     * Interpolates the sheet contents between collapsed (0) and expanded (1). The distance text
     * size moves from the start to the end dimension; the separator's horizontal bias moves from
     * 0.5 to 1.0; the time views and separator fade from opaque to transparent; the full-info view
     * fades in while its top margin and height grow.
     */
    fun applySlideOffset(slideOffset: Float) {
        binding.apply {
            val startSize = resources.getDimension(R.dimen.tracker_distance_text_size_start)
            val endSize = resources.getDimension(R.dimen.tracker_distance_text_size_end)
            distanceValueTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                startSize + (endSize - startSize) * slideOffset
            )

            (verticalSeparator.layoutParams as ConstraintLayout.LayoutParams).apply {
                horizontalBias = slideOffset * 0.5f + 0.5f
                verticalSeparator.layoutParams = this
            }

            verticalSeparator.alpha = 1 - slideOffset
            timeIcon.alpha = 1 - slideOffset
            timeLabel.alpha = 1 - slideOffset
            timeValueTextView.alpha = 1 - slideOffset

            (fullInfoView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // The top margin is start + (end - start) * offset in pixels; with a start of 10
                // px, an end of 30 px and offset 0.5 that gives 20 px.
                it.topMargin = resources.getDimensionPixelSize(R.dimen.tracker_full_info_offset_start) + ((resources.getDimensionPixelSize(
                    R.dimen.tracker_full_info_offset_end
                ) - resources.getDimensionPixelSize(R.dimen.tracker_full_info_offset_start)) * slideOffset).toInt()
                fullInfoView.layoutParams = it
            }

            fullInfoView.layoutParams = fullInfoView.layoutParams.apply {
                // The height is the end offset scaled by slideOffset but never below 1 px, so
                // offset 0 gives 1 and offset 0.5 with 100 px gives 50.
                height = (resources.getDimensionPixelSize(R.dimen.tracker_full_info_offset_end) * slideOffset).toInt()
                    .takeIf { it > 0 } ?: 1
            }

            fullInfoView.alpha = slideOffset
        }
    }

    /**
     * The parameter receives a countdown value: null shows the info layout and hides the countdown
     * text, while any number does the opposite.
     */
    private fun showBottomSheetExpanded(speedArrowVisibility: Int? = null) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        applySlideOffset(1f)
        binding.bottomSheet.visibility = View.VISIBLE
        binding.controlsLayout.visibility = View.VISIBLE

        binding.infoLayout.visibility =
            if (speedArrowVisibility == null) View.VISIBLE else View.GONE
        binding.countdownTextView.visibility =
            if (speedArrowVisibility == null) View.GONE else View.VISIBLE
    }

    // hides the distance block and shows the selected activity when true
    private fun applyAnimationSpaceIfNeeded(hideDistanceInfo: Boolean) {
        val infoVisibility = if (hideDistanceInfo) View.INVISIBLE else View.VISIBLE
        binding.apply {
            mapBtn.visibility = infoVisibility
            distanceIcon.visibility = infoVisibility
            distanceLabel.visibility = infoVisibility
            distanceValueTextView.visibility = infoVisibility
            distanceUnitTextView.visibility = infoVisibility
            verticalSeparator.visibility = infoVisibility
            fullInfoSpeedLayout.root.visibility = infoVisibility
            fullInfoVerticalSeparator1.visibility = infoVisibility
            currentSpeedLayout.root.visibility = infoVisibility
            fullInfoVerticalSeparator2.visibility = infoVisibility
            avgSpeedLayout.root.visibility = infoVisibility
            selectedActivityLayout.visibility = if (hideDistanceInfo) View.VISIBLE else View.GONE
        }
    }

    private fun setPauseButtonVisible(visible: Boolean) {
        binding.pauseBtn.apply {
            this.visibility = if (visible) View.GONE else View.VISIBLE
            isClickable = !visible
        }
    }

    private fun setResumeButtonVisible(visible: Boolean) {
        binding.resumeBtn.apply {
            this.visibility = if (visible) View.GONE else View.VISIBLE
            isClickable = !visible
        }
    }

    private fun setFinishButtonVisible(visible: Boolean) {
        binding.finishBtn.apply {
            this.visibility = if (visible) View.GONE else View.VISIBLE
            isClickable = !visible
        }
    }

    /**
     * Switches which component shows the user's position. CUSTOM draws its own marker at the last
     * known coordinate, hides the built-in indicator and stops the positioning manager.
     * POS_MANAGER restarts the manager using GPS, network and indoor sources and shows its
     * indicator.
     */
    internal fun setLocationRequestMode(mode: LocationRequestMode) {
        when (mode) {
            LocationRequestMode.CUSTOM -> {
                val customLocation = getLastKnownCoordinate()
                val customCurrentLocationMarker = customLocation.createMarker(
                    R.drawable.ic_current_location_point
                )
                // Any earlier custom marker is removed first, so only one custom marker is ever on
                // the map.
                customMarker?.let { map?.removeMapObject(it) }
                customMarker = customCurrentLocationMarker
                map?.positionIndicator?.isVisible = false
                map?.setCenter(getLastKnownCoordinate(), Map.Animation.NONE)
                map?.addMapObject(customCurrentLocationMarker)
                positioningManager?.stop()
                usingPositionManager = false
            }
            LocationRequestMode.POS_MANAGER -> {
                customMarker = null
                // This clears every map object, including the drawn route polylines, while the
                // polylines list still holds them; the next route update removes and re-adds that
                // list.
                map?.removeAllMapObjects()
                map?.positionIndicator?.isVisible = true
                usingPositionManager = true
                positioningManager?.lastKnownPosition?.coordinate?.let {
                    map?.setCenter(it, Map.Animation.NONE)
                }
                positioningManager?.start(PositioningManager.LocationMethod.GPS_NETWORK_INDOOR)
            }
        }
    }

    /**
     * Falls back from the repository's last coordinate to the positioning manager's last fix and
     * then to defaultLocation. An invalid result from the first two sources is also replaced by
     * defaultLocation, so callers can centre on the result without checks.
     */
    internal fun getLastKnownCoordinate(): GeoCoordinate {
        val location = viewModel.trackingDelegate.trackingRepository.lastGeoCoordinate
            ?: positioningManager?.lastKnownPosition?.coordinate
            ?: defaultLocation
        return if (location.isValid) location else defaultLocation
    }

    /**
     * Each segment becomes its own polyline, so gaps between segments are not joined. groupBy
     * keeps first-seen key order; for segments 0,0,1,2,2 it draws two lines, for 0 and 2, and
     * drops segment 1 with its single point.
     */
    internal fun drawRoutePolylines(trackPoints: List<TrackPoint>) {
        val segments = trackPoints.groupBy { it.segment }
        val newPolylines = segments.mapNotNull { (_, points) ->
            val geoPoints = points.map { it.location.toGeoCoordinate() }
            if (geoPoints.size > 1) {
                createPolyline(requireContext(), ArrayList(geoPoints.filterNotNull()))
            } else null
        }

        // The old set is removed before the reference is replaced; swapping these steps would
        // leave the previous lines on the map with nothing pointing to them.
        polylines.forEach { map?.removeMapObject(it) }
        polylines = newPolylines
        polylines.forEach { map?.addMapObject(it) }
    }

    companion object {
        /**
         * Used as the fragment-manager tag when showing the sport selection dialog.
         */
        val fragmentTag: String = TrackerMainFragment::class.java.simpleName
    }


}
