/*
 * Shows the rating-steps screen in Compose: the view model is built from the Parcelable stored
 * under "rating_key" in the fragment arguments, and its state is collected with lifecycle
 * awareness and passed to RatingStepsContent. Back presses pop the navigation stack, while avatar
 * taps go through the activity-scoped shared view model.
 */
package com.belvovia.belvovia.ui.rating.steps

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.ui.parent.MainFragmentSharedViewModel
import com.belvovia.belvovia.ui.rating.steps.model.RatingStepsVM
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RatingStepsFragment: BaseComposeFragment<RatingStepsVM>() {

    private val ratingViewModel: RatingStepsVM by viewModel<RatingStepsVM> {
        // When arguments are absent or lack the key, null is passed as the parameter.
        parametersOf(arguments?.getParcelable<Parcelable>("rating_key"))
    }
    private val sharedViewModel by sharedViewModel<MainFragmentSharedViewModel>()

    /**
     * Gives the base class the same instance this fragment renders from.
     */
    override val viewModel: RatingStepsVM
        get() = ratingViewModel

    @Composable
    override fun renderContent() {
        RatingStepsContent(
            state = ratingViewModel.state.collectAsStateWithLifecycle().value,
            onBackClick = { findNavController().popBackStack() },
            onAvatarClick = { id ->
                sharedViewModel.navigate(
                    R.id.action_rating_equipment,
                    bundleOf("id" to id)
                )
            }
        )
    }

    companion object
}
