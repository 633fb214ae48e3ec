/*
 * Shows the header of one training track and hosts its pages, all fed by a view model shared with
 * other screens. onCreate hands the track from the arguments to the view model before any view
 * exists. Observers then redraw the date, name, description, author, tracker logo and tags
 * whenever the track or the activity type list changes. A click on the options area passes through
 * the expandClick flag before the options are shown.
 */
package com.belvovia.belvovia.ui.training

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.core.os.BundleCompat
import com.belvovia.belvovia.domain.model.Track
import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.ActivityType
import com.belvovia.belvovia.databinding.FragmentTrainingMainBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.ui.training.adapter.TrainingPagerAdapter
import com.belvovia.belvovia.ui.util.extensions.addTag
import com.belvovia.core.extensions.getDrawableCompat
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import java.text.SimpleDateFormat
import java.util.Locale
import com.belvovia.core.extensions.observeNonNull
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TrainingMainFragment : Fragment(R.layout.fragment_training_main) {

    private val binding by viewBinding(FragmentTrainingMainBinding::bind)
    private val viewModel by sharedViewModel<TrainingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The training handed on by the list or the feed.
        arguments?.let { BundleCompat.getParcelable(it, "track", Track::class.java) ?: BundleCompat.getParcelable(it, "track_key", Track::class.java) }
            ?.let { viewModel.openTrack(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Swiping is off, so pages change only through the tabs.
        binding.pages.isUserInputEnabled = false

        // The user id is read once here, so the pages keep the id of the track loaded when the
        // view was created.
        binding.pages.adapter = TrainingPagerAdapter(this, viewModel.track.value?.user?.id.toString())
        binding.tabs.let { tabs ->
            TabLayoutMediator(tabs, binding.pages, TabConfigurator).attach()
        }

        binding.optionsLl.setSafeOnClickListener {
            // Opening goes through the view model flag rather than a direct call, so the observer
            // below decides when the options appear.
            viewModel.expandClick.value = true
        }

        // The flag is reset to false before showing the options, so the stored true is not
        // replayed when a new view starts observing.
        viewModel.expandClick.observeNonNull(viewLifecycleOwner) { if (it) { viewModel.expandClick.value = false; showTrainingOptions(binding.optionsLl, viewModel) } }
        viewModel.trainingSavedLiveData.observeNonNull(viewLifecycleOwner) { if (it) markTrainingsChanged() }
        // A deleted track also marks the list as changed before leaving, so the previous screen
        // can reload.
        viewModel.trackDeletedLiveData.observeNonNull(viewLifecycleOwner) { if (it) { markTrainingsChanged(); findNavController().popBackStack() } }

        binding.backBtnSlide.setSafeOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewModel.track.observeNonNull(viewLifecycleOwner) { track ->
            val dateFormat = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault())
            // The date is formatted with the locale's own pattern, for example "dd MMM yyyy HH:mm"
            // in most locales; with no start date the old text stays.
            track.startDateUser?.toString(dateFormat.toLocalizedPattern())?.let {
                binding.timeTv.text = it
            }

            binding.labelTv.isVisible = !track.name.isNullOrEmpty()
            binding.labelTv.text = track.name
            binding.descriptionTv.isVisible = !track.description.isNullOrEmpty()
            binding.descriptionTv.text = track.description

            binding.userLayout.setSafeOnClickListener {
                // The user id is read at click time, so a click always uses the latest track, not
                // the one captured by this observer.
                val userId = viewModel.track.value?.user?.id
                viewModel.userIdEvent.value.value = userId
            }
            binding.nameTv.text = track.user?.fullName

            Glide.with(requireContext())
                .load(track.user?.avatar)
                .into(binding.avatarIv)

            updateTags()

            val tracker = track.tracker
            // The tracker icon is hidden when the track has no tracker or its tracker has no logo.
            binding.trackerIv.isGone = tracker?.logoDrawable == null
            tracker?.logoDrawable?.let {
                binding.trackerIv.setImageDrawable(requireContext().getDrawableCompat(it))
            }
        }
        // Tags need both the track and the type list, so a change to either one rebuilds them.
        viewModel.activityTypes.observeNonNull(viewLifecycleOwner) {
            updateTags()
        }
        viewModel.isExpanded.observe(viewLifecycleOwner) { isExpanded ->
            binding.backBtnSlide.isVisible = isExpanded
            // Options are shown only while expanded and when the view model allows them.
            binding.optionsLl.isVisible = isExpanded && viewModel.isOptionsEnabled
        }
    }

    /**
     * Clears the row and adds up to two tags, so repeated calls never duplicate them.
     */
    private fun updateTags() {
        binding.tagsLl.removeAllViews()

        // The sport tag needs a sport id and a non-empty type list; with no matching type its
        // title is empty, and an unknown sport falls back to the running icon.
        viewModel.track.value?.sportId?.let { sportId ->
            viewModel.activityTypes.value
                ?.takeIf { it.isNotEmpty() }
                ?.let { types ->
                    binding.tagsLl.addTag(
                        title = types.firstOrNull { it.data.sportId == sportId }?.name ?: "",
                        drawable = requireContext().getDrawableCompat(
                            (ActivityType.fromSportId(sportId)?.iconRes
                                ?: R.drawable.ic_run_black_24)
                        ),
                        colorRes = R.color.icon_color
                    )
                }
        }

        // The status tag takes its label and icon from the status itself and has no tint.
        viewModel.track.value?.stoodStatus?.let { status ->
            binding.tagsLl.addTag(
                title = getString(status.getLabel()),
                drawable = requireContext().getDrawableCompat(status.getIcon()),
                colorRes = null
            )
        }
    }

}
