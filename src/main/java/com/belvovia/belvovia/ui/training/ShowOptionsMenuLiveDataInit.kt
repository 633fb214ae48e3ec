package com.belvovia.belvovia.ui.training

import androidx.lifecycle.N_2

internal object ShowOptionsMenuLiveDataInit : () -> N_2<Boolean> {

    override fun invoke(): N_2<Boolean> {
        // Passes false as the starting value for the options menu flag.
        return N_2(false)
    }
}
