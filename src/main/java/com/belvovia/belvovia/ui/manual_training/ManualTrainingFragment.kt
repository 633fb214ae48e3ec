/*
 * Lets the user enter a training by hand and create it, with an activity type, intensity,
 * description, a start time and attached media. onCreate reads a flag from the arguments, and
 * onViewReady asks the view model for activity types. setupBinding wires the inputs, the two
 * recyclers and the buttons, and initObservers pushes the view model's lists into the adapters.
 * The start time chosen in the date picker row is kept in selectedDateTime, which the create
 * button later passes on, so the picker must run first for a real value to reach createTraining.
 */
package com.belvovia.belvovia.ui.manual_training

import com.belvovia.belvovia.ui.training.uri
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.common.MarginDecoration
import com.belvovia.belvovia.ui.common.adapter.filesDelegate
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.common.utils.setupField
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.core.BaseFragment
import com.belvovia.belvovia.ui.util.extensions.formatCalendar as formatDate
import com.belvovia.core.extensions.getFragmentDrawable
import com.belvovia.core.extensions.hideFragmentKeyboard
import com.belvovia.core.extensions.launchImagePicker
import com.belvovia.core.extensions.observeNonNull
import com.belvovia.core.extensions.orFalse
import com.belvovia.core.extensions.setHintWithMaxLength
import com.belvovia.core.extensions.showDatePicker as showDateTimePicker
import com.google.android.material.textfield.TextInputLayout
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import com.belvovia.belvovia.databinding.FragmentManualTrainingBinding
import com.belvovia.belvovia.databinding.LayoutTextInputBinding as InputFieldBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ManualTrainingFragment : BaseFragment(R.layout.fragment_manual_training) {

    companion object {
        const val TAG = "ManualTrainingFragment"
    }

    /**
     * Set once in onCreate from the "isFromFeed" argument.
     */
    var isFromFeed = false

    override val binding: FragmentManualTrainingBinding by viewBinding(FragmentManualTrainingBinding::bind)

    override val viewModel: ManualTrainingViewModel by viewModel()
    private val sharedViewModel: MainFragmentSharedViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there are no arguments, the null result becomes false through orFalse.
        isFromFeed = arguments?.getBoolean("isFromFeed", false).orFalse()
    }

    override fun onViewReady() {
        viewModel.getActivitiesTypes()
    }

    override fun setupBinding() {
        super.setupBinding()

        // The callback is tied to viewLifecycleOwner, so it is removed with the view. While it
        // exists, it takes the back press and hides the keyboard.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            hideFragmentKeyboard()
        }

        binding.backButton.setSafeOnClickListener {
            navigateBack()
        }

        binding.manualTrainingActivityTypeInput.apply {
            textInputLayout.hint = getString(R.string.activity_type)
            textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            textInputLayout.endIconDrawable = getFragmentDrawable(R.drawable.ic_arrow_down)
            editText.apply {
                // Without focus the field never opens the keyboard, so its text can only come from
                // the bottom sheet that a tap opens.
                isFocusable = false
                setSafeOnClickListener { showActivityTypeBottomSheet() }
                addTextChangedListener(ActivityTypeErrorClearingWatcher(binding))
            }
        }

        binding.manualTrainingIntensityInput.apply {
            textInputLayout.hint = getString(R.string.intensity)
            editText.apply {
                addTextChangedListener(IntensityErrorClearingWatcher(binding))
                // The keyboard's action key moves focus to the next field instead of closing the
                // keyboard.
                imeOptions = EditorInfo.IME_ACTION_NEXT
            }
        }

        binding.descriptionInput.textInputLayout.setHintWithMaxLength(R.string.description, 300)

        binding.filesRecycler.apply {
            adapter = filesAdapter
            // The guard keeps a single margin decoration when this runs again on the same
            // RecyclerView, so spacing does not add up.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    MarginDecoration(
                        requireContext(),
                        MarginDecoration.Orientation.HORIZONTAL,
                        R.dimen._zxxs,
                        R.dimen._xs,
                        R.dimen._zxxs
                    )
                )
            }
        }

        binding.manualTrainingRecycler.adapter = fieldsAdapter

        binding.createTrainingButton.setSafeOnClickListener {
            // selectedDateTime stays an empty string until a past or present time is picked.
            viewModel.createTraining(selectedDateTime)
        }
        binding.trainingPreviewButton.setSafeOnClickListener {
            // Entries without a uri are dropped, and the preview opens on the first one. Nothing
            // happens while picturesList has no value.
            viewModel.picturesList.value?.mapNotNull { it.uri }?.let { list ->
                sharedViewModel.navigate(R.id.mediaPreview, bundleOf(
                    "media_key" to list,
                    "selected_media_key" to 0
                ))
            }
        }
    }

    /**
     * Each item in the list, of any type, is shown as one text input row. Its click opens a date
     * and time picker whose result feeds selectedDateTime.
     */
    private val fieldsAdapter = ListDelegationAdapter<List<Any>>(
        adapterDelegateViewBinding<Any, Any, InputFieldBinding>(
            { layoutInflater, root ->
                InputFieldBinding.inflate(layoutInflater, root, false)
            }
        ) {
            bind {
                binding.root.tag = item
                binding.setupField {
                    // Picks the training start; dates in the future are rejected
                    onClick = {
                        this@ManualTrainingFragment.hideFragmentKeyboard()
                        requireContext().showDateTimePicker { calendar ->
                            if (System.currentTimeMillis() < calendar.timeInMillis) {
                                Toast.makeText(requireContext(), R.string.date_in_future_error, Toast.LENGTH_LONG).show()
                            } else {
                                // Two formats come from the same calendar: a seconds-precision
                                // "yyyy-MM-dd HH:mm:ss" string is kept for createTraining, while
                                // the field shows the shorter "dd.MM.yyyy HH:mm".
                                selectedDateTime = calendar.formatDate("yyyy-MM-dd HH:mm:ss")
                                binding.editText.setText(calendar.formatDate("dd.MM.yyyy HH:mm"))
                            }
                        }
                    }
                    onEndIconClick = {}
                    onStartIconClick = {}
                    onErrorIconClick = {}
                }
            }
        }
    )

    /**
     * The three callbacks handle opening a file, adding files and removing one. Opening starts the
     * preview at the tapped uri's index, which indexOf gives as -1 if that uri is not in the
     * filtered list.
     */
    private val filesAdapter = ListDelegationAdapter<List<Any>>(
        filesDelegate(
            { fileUri: String ->
                viewModel.picturesList.value?.mapNotNull { it.uri }?.let { list ->
                    sharedViewModel.navigate(R.id.mediaPreview, bundleOf(
                        "media_key" to list,
                        "selected_media_key" to list.indexOf(fileUri)
                    ))
                }
            },
            {
                filePickerLauncher.launchImagePicker()
            },
            { position: Int ->
                viewModel.removeFile(position)
            }
        )
    )

    /**
     * Registering in a property initializer makes this run while the fragment is constructed,
     * which registerForActivityResult requires. Each pick is capped at 10 items.
     */
    private val filePickerLauncher =
        registerForActivityResult(PickMultipleVisualMedia(10), MediaPickResultCallback(this))

    private var selectedDateTime = ""

    override fun initObservers() {
        super.initObservers()
        viewModel.verificationOffer.observeNonNull(viewLifecycleOwner) {
            // verificationOffer carries a string resource id, which is shown as the error on the
            // activity type field.
            binding.manualTrainingActivityTypeInput.textInputLayout.error = getString(it)
        }
        viewModel.isLoading.observeNonNull(viewLifecycleOwner) {
        }
        viewModel.picturesList.observeNonNull(viewLifecycleOwner) { picturesList ->
            filesAdapter.items = picturesList
            // The whole list is replaced, so every row is redrawn.
            filesAdapter.notifyDataSetChanged()
        }
        viewModel.inputList.observeNonNull(viewLifecycleOwner) { inputList ->
            fieldsAdapter.items = inputList
            fieldsAdapter.notifyDataSetChanged()
        }
        viewModel.filesList.observe(viewLifecycleOwner) {
        }
        // Only a true value leaves the screen, marked as saved.
        viewModel.trainingSavedLiveData.observeNonNull(viewLifecycleOwner) { if (it) navigateBack(saved = true) }
        // Save errors go back to the view model, which decides how to show them.
        viewModel.trainingSaveErrorLiveData.observeNonNull(viewLifecycleOwner) { viewModel.handleErrorShowing(it) }
    }

    override fun onResume() {
        super.onResume()
        // The shared view model is told on every resume, including returns from the media preview.
        sharedViewModel.onScreenResumed()
    }
}
