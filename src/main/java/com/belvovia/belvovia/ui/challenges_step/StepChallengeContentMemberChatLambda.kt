package com.belvovia.belvovia.ui.challenges_step

import android.content.Context
import android.net.Uri
import com.belvovia.belvovia.ui.challenges_step.model.StepChallengeState
import com.belvovia.core.extensions.openUri

fun stepChallengeMemberChatLambda(state: StepChallengeState, context: Context): () -> Unit {
  // The URL is read from the captured state on every click, not when the handler is built.
  return {
    // A missing or unparsable chat URL is passed on as null
    val uri = try { Uri.parse(state.myTeam?.chatUrl) } catch (e: Exception) { null }
    openUri(context, uri)
  }
}
