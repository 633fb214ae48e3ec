/*
 * Runs one of two unrelated click actions chosen by kind, casting first, second and third to the
 * types that kind expects. Kind 0 expands or collapses a daily-progress row's distance and time
 * cards, rotates its expand button and flips a shared BooleanRef. Any other kind switches a
 * password field between masked and plain text and swaps the end icon. Arguments that don't match
 * kind throw ClassCastException on click.
 */
package com.belvovia.belvovia.ui.me_plus.adapter

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.view.isVisible
import com.belvovia.belvovia.R
import com.belvovia.belvovia.domain.model.FeedWidgetModel
import com.belvovia.belvovia.ui.reset_password.ResetPasswordInputFragment
import com.belvovia.core.extensions.getFragmentDrawable
import com.belvovia.core.extensions.toggleRotation
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.belvovia.belvovia.databinding.DailyProgressBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Ref

class ToggleClickListener(
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val third: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {

        when (kind) {
            0 -> {

                val expanded = first as Ref.BooleanRef
                val binding = second as DailyProgressBinding
                val holder = third as AdapterDelegateViewBindingViewHolder<*, *>
                // While element is false a card shows only if its value in data is non-null; while
                // it is true both cards hide.
                binding.distanceCard.isVisible = if (expanded.element) false
                else (holder.item as FeedWidgetModel.DailyProgress).data.distance != null
                binding.timeCard.isVisible = if (expanded.element) false
                else (holder.item as FeedWidgetModel.DailyProgress).data.time != null

                toggleRotation(binding.expandBtn)
                // The flag flips after the views change, so the next tap takes the other branch.
                expanded.element = !expanded.element
            }

            else -> {

                val view = first as TextInputEditText
                val til = second as TextInputLayout
                val fragment = third as ResetPasswordInputFragment
                // The check compares against the shared PasswordTransformationMethod instance; any
                // other method, including none, counts as visible and is switched to masked.
                if (view.transformationMethod ==
                    PasswordTransformationMethod.getInstance()
                ) {
                    til.endIconDrawable = fragment.getFragmentDrawable(R.drawable.ic_visibility)
                    view.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    til.endIconDrawable = fragment.getFragmentDrawable(R.drawable.ic_visibility_off)
                    view.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }
        }
    }
}
