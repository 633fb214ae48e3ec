/*
 * Edits an existing training record: it fills the title, description and type fields from the
 * shared TrainingViewModel, lets the user choose a type in a dialog, attach images through the
 * system photo picker and remove them, and then saves. Both view models come from Koin's
 * sharedViewModel, so this screen shares their state with other fragments. onViewCreated binds
 * LiveData to the views through observers tied to the view lifecycle. onResume sets up the hints,
 * click listeners, the recycler and the back handling. When trainingSavedLiveData turns true, the
 * screen closes itself through the back-press dispatcher.
 */
package com.belvovia.belvovia.ui.training

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.TrackerType
import com.belvovia.belvovia.data.local.model.UploadFileData
import com.belvovia.belvovia.databinding.FragmentTrainingEditBinding
import com.belvovia.belvovia.ui.common.MarginDecoration
import com.belvovia.belvovia.ui.common.adapter.filesDelegate
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.manual_training.SelectTrainingTypeDialogFragment
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.core.extensions.getFragmentDrawable
import com.belvovia.core.extensions.launchImagePicker
import com.belvovia.core.extensions.runDelayed
import com.belvovia.core.extensions.setViewVisible
import com.belvovia.core.extensions.setupCounterInput
import com.belvovia.core.extensions.show
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.async
import com.belvovia.belvovia.ui.manual_training.model.ActivityTypeItem
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.util.extensions.collectUploadFileData

class TrainingEditFragment : Fragment(R.layout.fragment_training_edit) {

    private val binding by viewBinding(FragmentTrainingEditBinding::bind)
    private val trainingViewModel by sharedViewModel<TrainingViewModel>()
    private val mainViewModel by sharedViewModel<MainFragmentSharedViewModel>()

    /**
     * Shows the attached files. Tapping a file opens the media screen with every image URI and the
     * tapped position; indexOf gives -1 if the URI is not among them.
     */
    private val adapter = ListDelegationAdapter(
        filesDelegate(
            onFileClick = { fileUri ->
                val allImages = trainingViewModel.savedImages.value?.mapNotNull {
                    // Files without a URI are dropped, so the index passed on counts only files
                    // that have a URI.
                    it.uri
                }

                allImages?.let { images ->
                    mainViewModel.navigate(
                        R.id.mediaFragment, bundleOf(
                            "media_key" to images,
                            "selected_media_key" to images.indexOf(fileUri)
                        )
                    )
                }
            },
            onButtonClick = {
                launchImagePicker(pickMedia)
            },
            onRemoveFile = {
                trainingViewModel.run {
                    val files = savedImages.value.orEmpty()
                    // The file is matched by id; if no id matches, find returns null and remove
                    // below leaves the list unchanged.
                    val fileToRemove = files.find { file ->
                        file.id == it
                    }

                    val items = files.toMutableList()
                    items.remove(fileToRemove)

                    // A single remaining item clears the whole list. With 3 files, removing one
                    // leaves 2; with 2 files, removing one leaves 1, which is then cleared to an
                    // empty list.
                    if (items.size == 1) items.clear()
                    // Setting the value fires the savedImages observer, which switches between the
                    // empty-state text and the recycler.
                    savedImages.value = items

                    removeFile(items)
                }
            }
        ),
    )

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts,
     * which registerForActivityResult requires. The picker allows at most 10 items.
     */
    private val pickMedia =
        registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(
                10
            )
        ) { uris ->
            trainingViewModel.launchWithLoading {
                val files = ArrayList<Pair<String, UploadFileData>>()
                uris.forEach { uri ->
                    collectUploadFileData(uri) { data ->
                        if (data != null) {
                            // Each entry pairs the URI string with its upload data; URIs whose
                            // data comes back null are skipped.
                            files.add(Pair(uri.toString(), data))
                        }
                    }
                }
                trainingViewModel.addFiles(files)
            }
        }

    /**
     * Runs on every resume, so each listener setup here must be safe to repeat.
     */
    override fun onResume() {
        super.onResume()

        binding.run {
            layoutType.inputLayout.hint = getString(R.string.training_edit_type)

            layoutType.inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            context?.let { ctx ->
                layoutType.inputLayout.setEndIconTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            ctx,
                            R.color.dark_text
                        )
                    )
                )
            }
            layoutType.inputLayout.endIconDrawable = getFragmentDrawable(R.drawable.icon_arrow)

            // Not focusable, so a tap opens the type dialog instead of the keyboard.
            layoutType.inputEdit.isFocusable = false

            layoutType.inputEdit.setSafeOnClickListener {
                trainingViewModel.typesLiveData.value?.let { types ->
                    val mappedItems = types.map {
                        // The dialog marks as selected the type equal to the currently chosen one.
                        ActivityTypeItem(it, isSelected = it == trainingViewModel.selectedTypeLiveData.value)
                    }
                    val selectDialog =
                        SelectTrainingTypeDialogFragment(mappedItems) { activityType, _ ->
                            trainingViewModel.selectedTypeLiveData.value = activityType
                        }
                    selectDialog.show(requireActivity().supportFragmentManager, TAG)
                }
            }

            layoutType.inputEdit.addTextChangedListener(
                TypeErrorResetWatcher(this)
            )

            layoutTitle.inputLayout.hint = getString(R.string.training_edit_title)
            layoutTitle.inputEdit.addTextChangedListener(
                TitleErrorResetWatcher(this)
            )
            layoutTitle.inputEdit.imeOptions = EditorInfo.IME_ACTION_NEXT

            // Hint and counter for the description, with 300 passed as the counter's limit.
            layoutDescription.inputLayout.setupCounterInput(R.string.training_edit_description, 300)

            textFile.setSafeOnClickListener {
                launchImagePicker(pickMedia)
            }

            buttonFinish.setSafeOnClickListener {
                trainingViewModel.run {
                    val title = layoutTitle.inputEdit.text?.toString()
                    val description = layoutDescription.inputEdit.text?.toString()
                    // The tracker value decides which save path runs; if it matches neither
                    // branch, nothing is saved.
                    val tracker = tracksRepository.trackInfo.value?.tracker?.tracker

                    when (tracker) {
                        TrackerType.BELVOVIA.value -> {
                            tracksRepository.trackInfo.value?.externalId?.let { externalId ->
                                val photos = viewModelScope.async { saveTrackEditPhotos() }
                                launchWithLoading {
                                    saveTrackEdit(externalId, title, description, photos)
                                }
                            }
                        }

                        // Manual entries are saved by activity id and take no photos.
                        TrackerType.BELVOVIA_MANUAL.value -> {
                            tracksRepository.trackInfo.value?.activityId?.let { id ->
                                val activityId = id.toInt()
                                launchWithLoading {
                                    saveActivityEdit(activityId, title, description)
                                }
                            }
                        }
                    }
                }
            }

            backBtn.setSafeOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            filesRecycler.run {
                adapter = this@TrainingEditFragment.adapter
                // The check keeps repeated onResume calls from stacking extra margins between
                // items.
                if (this.itemDecorationCount == 0)
                    addItemDecoration(
                        MarginDecoration(
                            context = requireContext(),
                            orientation = MarginDecoration.Orientation.HORIZONTAL,
                            spacing = R.dimen.margin_normal,
                        )
                    )
            }

            // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
            // It pops this screen and sets the flag telling the shared model the main fragment is
            // showing again.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
                findNavController().popBackStack()
                trainingViewModel.isInMainFragmentLiveData.value = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trainingViewModel.run {
            // Observers use viewLifecycleOwner so they stop when the view is destroyed and are not
            // added twice after returning from the back stack.
            tracksRepository.trackInfo.observe(viewLifecycleOwner) { track ->
                track?.let {
                    binding.run {
                        // Prefills the fields from the current track; a null track leaves them as
                        // they are.
                        layoutTitle.inputEdit.setText(track.name)
                        layoutDescription.inputEdit.setText(track.description)

                        backBtn.show()
                    }
                }
            }

            selectedTypeLiveData.observe(viewLifecycleOwner) { type ->
                type?.let {
                    binding.run {
                        layoutType.inputEdit.setText(type.name)
                    }
                }
            }

            savedImages.observe(viewLifecycleOwner) { images ->
                images?.let {
                    binding.run {
                        // An empty list shows the add-file text instead of the recycler.
                        textFile.isVisible = images.isEmpty()
                        filesRecycler.isVisible = images.isNotEmpty()

                        adapter.run {
                            this.items = images
                            // The whole list is redrawn, since only the item list is swapped in.
                            notifyDataSetChanged()
                        }
                    }
                }
            }

            trainingSavedLiveData.observe(viewLifecycleOwner) { saved ->
                if (saved == true) {
                    // After 200 ms the back press goes through the dispatcher, so the callback
                    // registered in onResume pops the screen and sets the main-fragment flag.
                    runDelayed(200L) {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                }
            }

            pullerExpandedLiveData.observe(viewLifecycleOwner) { expanded ->
                expanded?.let {
                    binding.run {
                        // The back button's visibility follows whether the puller is expanded.
                        backBtn.setViewVisible(expanded)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Used as the fragment-manager tag for the type-selection dialog.
         */
        val TAG = TrainingEditFragment::class.simpleName
    }
}
