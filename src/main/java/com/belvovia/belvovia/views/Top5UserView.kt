/*
 * Shows one ranked user as a row with place, name, score and avatar, and opens a user details
 * screen when the row is tapped. The layout is inflated lazily the first time binding is read, so
 * whichever public method is called first triggers inflation. Callers fill the row with setData
 * and may then recolor its text or hide its indicator.
 */
package com.belvovia.belvovia.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.belvovia.belvovia.databinding.Top5UserBinding
import com.belvovia.belvovia.R
import com.belvovia.belvovia.data.network.model.response.Top5User
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.getColorCompat
import com.belvovia.core.extensions.intOrZero
import com.bumptech.glide.Glide
import formatting.surnameAndName

class Top5UserView(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Inflation runs inside lazy, so the layout is attached to this view only once, and bind(this)
     * then finds the children among those inflated views.
     */
    private val bindingDelegate: kotlin.Lazy<Top5UserBinding> = lazy {
        LayoutInflater.from(context).inflate(R.layout.view_top5_user, this)
        Top5UserBinding.bind(this)
    }

    private val binding
        get() = bindingDelegate.value

    /**
     * Hide the indicator.
     */
    fun hideIndicator() = with(binding) {
        // INVISIBLE keeps the indicator's space in the layout, so the other views in the row don't
        // shift.
        indicator.visibility = INVISIBLE
    }

    /**
     * Show data.
     */
    fun setData(data: Top5User) {
        with(binding) {
            place.text = data.place.intOrZero().toString()
            name.text = data.user.fullName.surnameAndName()
            // A null score is shown as a dash instead of a number.
            score.text = data.score?.toString() ?: "-"
            Glide.with(context).load(data.user.avatar)
                    .into(binding.avatar)
            root.setSafeOnClickListener {
                // Open the user's details unless they are already shown
                if (root.findNavController().currentDestination?.id != R.id.userDetailsFragment) {
                    // The user's id is passed under the key "id" for the details destination.
                    root.findNavController().navigate(R.id.userDetailsFragment, bundleOf("id" to data.user.id))
                }
            }
        }
    }

    /**
     * Set text color.
     */
    fun setTextColor(@ColorRes color: Int) = with(binding) {
        // The same resolved color goes to all three text views; the avatar is left untouched.
        place.setTextColor(context.getColorCompat(color))
        name.setTextColor(context.getColorCompat(color))
        score.setTextColor(context.getColorCompat(color))
    }
}
