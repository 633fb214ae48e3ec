package com.belvovia.belvovia.ui.training

import androidx.lifecycle.N_2

internal object SavedImagesLiveDataInit : () -> N_2<List<String>> {

    override fun invoke(): N_2<List<String>> {
        // Built with the no-argument constructor, whereas ShowOptionsMenuLiveDataInit passes
        // false.
        return N_2()
    }
}
