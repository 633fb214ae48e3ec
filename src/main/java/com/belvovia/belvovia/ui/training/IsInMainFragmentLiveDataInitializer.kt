package com.belvovia.belvovia.ui.training

import androidx.lifecycle.N_2

/**
 * Every call builds a new N_2 holding true, so no instance is shared.
 */
object IsInMainFragmentLiveDataInitializer : () -> N_2<Boolean> {
    override fun invoke(): N_2<Boolean> {
        return N_2(true)
    }
}
