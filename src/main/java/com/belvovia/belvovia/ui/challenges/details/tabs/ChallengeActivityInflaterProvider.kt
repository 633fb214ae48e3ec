/*
 * Returns a LayoutInflater for the parent's context, typed as Any to fit this signature.
 */
package com.belvovia.belvovia.ui.challenges.details.tabs

import android.view.LayoutInflater
import android.view.ViewGroup

object ChallengeActivityInflaterProvider : Function1<ViewGroup, Any>{

    override fun invoke(parent: ViewGroup): Any = LayoutInflater.from(parent.context)
}
