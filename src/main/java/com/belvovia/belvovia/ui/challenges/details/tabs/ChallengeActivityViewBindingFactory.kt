/*
 * Inflates one activity row binding for the adapter delegate.
 */
package com.belvovia.belvovia.ui.challenges.details.tabs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvovia.belvovia.databinding.ChallengeActivityItemBinding

object ChallengeActivityViewBindingFactory : Function2<LayoutInflater, ViewGroup, ChallengeActivityItemBinding>{

    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ChallengeActivityItemBinding {
        // The parent is passed for layout params, but the view is not attached, since the
        // RecyclerView adds it itself.
        val view = ChallengeActivityItemBinding.inflate(inflater, root, false)
        return view
    }
}
