/*
 * Inflates the daily progress layout binding with the given parent for layout params but without
 * attaching it, so the list can attach the row itself.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvovia.belvovia.databinding.DailyProgressBinding

object DailyProgressBindingFactory : (LayoutInflater, ViewGroup) -> DailyProgressBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        root: ViewGroup,
    ): DailyProgressBinding = DailyProgressBinding.inflate(layoutInflater, root, false)
}
