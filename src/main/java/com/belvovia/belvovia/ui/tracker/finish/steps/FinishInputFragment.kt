/*
 * Lets the user enter a title and choose a sport type while finishing a tracked activity, reading
 * and writing both through a TrackerViewModel shared with the hosting activity. The title field is
 * filled from viewModel.title on each resume, and its edits go to FinishInputTextWatcher. Tapping
 * a sport chip in the flexbox list sets the selected sport. The chip list is rebuilt only when
 * sportTypesLiveData emits, so it is filtered against whichever sport is selected at that moment.
 */
package com.belvovia.belvovia.ui.tracker.finish.steps

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentFinishInputBinding
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.belvovia.domain.model.Sport
import com.belvovia.belvovia.ui.tracker.TrackerViewModel
import com.belvovia.belvovia.ui.tracker.model.SelectableSport
import com.belvovia.belvovia.ui.tracker.finish.adapter.FinishSportTypeAdapterDelegateKt.finishSportTypeAdapterDelegate
import com.belvovia.core.extensions.bindKeyboardResizeListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.flexbox.FlexboxLayoutManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FinishInputFragment : Fragment(R.layout.fragment_finish_input) {

    private val binding by viewBinding(FragmentFinishInputBinding::bind)

    val viewModel: TrackerViewModel by sharedViewModel()

    private val adapter = ListDelegationAdapter(
        finishSportTypeAdapterDelegate {
            viewModel.setSelectedSport(it as Sport)
        }
    )

    /**
     * Set by the host; while it is null, the action button does nothing.
     */
    var onInputClick: (() -> Unit)? = null

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the view model's title replaces any text left in the field, and
        // the text watcher sees this change too.
        binding.titleInput.editText?.setText(viewModel.title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setSafeOnClickListener {
            onInputClick?.invoke()
        }

        with(binding.titleInput.editText!!) {
            hint = getString(R.string.fill_run_title)
            addTextChangedListener(FinishInputTextWatcher(this@FinishInputFragment))
        }

        with(binding.recyclerView) {
            adapter = this@FinishInputFragment.adapter
            layoutManager = FlexboxLayoutManager(context)
        }

        // The callback gets true when the keyboard is reported as shown, and only then does the
        // title field take focus.
        activity?.bindKeyboardResizeListener(viewLifecycleOwner) {
            if (it) {
                binding.titleInput.editText?.requestFocus()
            }
        }

        viewModel.sportTypesLiveData.observe(viewLifecycleOwner, CallbackObserverWrapper {
            // A null list returns early and leaves the previous chips on screen.
            val sports = it as List<SelectableSport>? ?: return@CallbackObserverWrapper
            // Only sport types whose cyclic flag matches the selected sport are shown
            adapter.items = sports.filter {
                it.sport.cyclic == viewModel.selectedSportLiveData.value?.cyclic
            }
            adapter.notifyDataSetChanged()
        })
    }
}
