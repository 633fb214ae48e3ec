/*
 * Supplies the three pages of a ViewPager2 finish flow, hosting them in the given fragment's child
 * fragment manager and lifecycle. The first two pages advance through onNext, and the last page is
 * wired to onSave and onFinish.
 */
package com.belvovia.belvovia.ui.tracker.finish.adapter

import androidx.fragment.app.Fragment
import com.belvovia.belvovia.ui.tracker.finish.steps.FinishInfoFragment
import com.belvovia.belvovia.ui.tracker.finish.steps.FinishInputFragment
import com.belvovia.belvovia.ui.tracker.finish.steps.FinishOptionalFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class FinishStepsAdapter(
    fragment: Fragment,
    private val onNext: Function0<Unit>,
    private val onFinish: Function0<Unit>,
    private val onSave: Function0<Unit>,
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {
    /**
     * Must match the three positions that createFragment handles. Any higher position would get
     * the blank Fragment from the else branch.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment =
        when (position) {
            0 -> FinishInfoFragment().apply { onFinishAction = onNext }
            1 -> FinishInputFragment().apply { onInputClick = onNext }
            2 -> FinishOptionalFragment().apply {
                onLoadingDone = onFinish
                onLoadingStart = onSave
            }
            else -> Fragment()
        }

    companion object
}
