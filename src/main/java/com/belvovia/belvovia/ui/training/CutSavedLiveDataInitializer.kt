package com.belvovia.belvovia.ui.training

import androidx.lifecycle.N_2

/**
 * Each call builds a new N_2 from false; callers never share one instance.
 */
private object CutSavedLiveDataInitializer : Function0<N_2<Boolean>> {
    override fun invoke(): N_2<Boolean> {
        return N_2(false)
    }
}
