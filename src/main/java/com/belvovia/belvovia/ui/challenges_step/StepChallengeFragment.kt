/*
 * Shows a step challenge screen in Compose by collecting the view model's state and passing it to
 * StepChallengeContent, along with click handlers that mostly navigate to other screens. The view
 * model is built from the challenge id in the fragment arguments. The same arguments also supply
 * the view-only flag and the id forwarded on join. A menu click sets a local flag that opens a
 * confirmation dialog, and only that dialog's confirm button asks the view model to leave the
 * challenge.
 */
package com.belvovia.belvovia.ui.challenges_step

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.data.network.model.response.TournamentNominationModel
import com.belvovia.belvovia.ui.challenges_step.model.StepChallengeViewModel
import com.belvovia.core.extensions.booleanOrFalse
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class StepChallengeFragment : BaseComposeFragment<StepChallengeViewModel>() {

//
//  FIELDS
//

    override val viewModel: StepChallengeViewModel
        by viewModel {
            // The id comes from the "challenge-id" argument. If there is no arguments bundle, null
            // is passed; if the bundle lacks the key, getInt yields 0.
            parametersOf(arguments?.getInt("challenge-id"))
        }

//
//  COMPOSE
//

    @Composable
    override fun renderContent() {
        // Collection is lifecycle-aware, so updates pause while the view is below the started
        // state. Each new state value recomposes this function and rebuilds the lambdas below with
        // that state.
        val state = viewModel.state.collectAsStateWithLifecycle().value
        // remember keeps the flag across recompositions but does not save it, so a recreated
        // fragment starts with the dialog closed.
        val isLeaveDialogOpened = remember { mutableStateOf(false) }
        // This value is passed as isEditMode, so the content receives the view-only flag under
        // that name.
        val isViewOnly = arguments?.getBoolean("is_view_only_key").booleanOrFalse()

        // onJoinClick forwards the same challenge id with view-only forced to true. onCancelClick
        // does nothing when the state has no team. onSaveClick sends null id, name and photo while
        // challengeDetails is null.
        StepChallengeContent(
            state = state,
            isEditMode = isViewOnly,
            onBackClick = { findNavController().navigateUp() },
            onMenuClick = { isLeaveDialogOpened.value = true },
            onRefreshData = viewModel::joinChallenge,
            onJoinClick = {
                val challengeId = arguments?.getInt("challenge-id")
                findNavController().navigate(
                    resId = R.id.action_stepChallengeFragment_to_challengeInfoFragment,
                    args = bundleOf(
                        "challenge-id" to challengeId,
                        "is_view_only_key" to true
                    )
                )
            },
            onCancelClick = {
                state.myTeam?.let { team ->
                    findNavController().navigate(
                        resId = R.id.action_stepChallengeFragment_to_teamFragment,
                        args = bundleOf(
                            "challenge_key" to state.challengeDetails,
                            "team_key" to team,
                            "show_progress_key" to false
                        )
                    )
                }
            },
            onSaveClick = {
                val description = state.challengeDetails
                findNavController().navigate(
                    resId = R.id.stepRatingFragment,
                    args = bundleOf(
                        "tournament_id_key" to DEFAULT_INDEX,
                        "challenge_id_key" to description?.id,
                        "rating_name_key" to description?.name,
                        "nomination_key" to TournamentNominationModel(
                            1,
                            "\u0420\u0435\u0439\u0442\u0438\u043d\u0433 \u043a\u043e\u043c\u0430\u043d\u0434",
                            "https://images.example/img/segments-event/1.png",
                            "https://images.example/img/segments-event/1.png",
                            null,
                            null
                        ),
                        "photo_key" to description?.photo,
                    )
                )
            }
        )

        // The dialog receives the state holder itself rather than its value, so its buttons can
        // close it by writing false.
        LeaveChallengeDialog(isLeaveDialogOpened)
    }

//
//  PRIVATE
//

    @Composable
    private fun LeaveChallengeDialog(isOpen: MutableState<Boolean>) {
        // When the flag is false nothing is composed here, which removes a dialog that was shown
        // before.
        if (!isOpen.value) return
        // Dismissing or pressing cancel only clears the flag. Confirm clears it first and then
        // calls leaveChallenge, so the dialog closes whatever that call does.
        AlertDialog(
            onDismissRequest = { isOpen.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        isOpen.value = false
                        viewModel.leaveChallenge()
                    },
                    content = { Text(text = stringResource(R.string.dialog_confirm)) },
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { isOpen.value = false },
                    content = { Text(text = stringResource(R.string.dialog_cancel)) },
                )
            },
            text = {
                Text(
                    text = stringResource(R.string.leave_challenge_title),
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            containerColor = colorResource(R.color.white)
        )
    }

//
//  OBJECT
//

    private companion object {
        /**
         * Sent as the tournament id when the save handler opens the rating screen.
         */
        const val DEFAULT_INDEX = 0
    }

}
