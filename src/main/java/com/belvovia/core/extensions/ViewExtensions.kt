/*
 * Stateless helpers that change the views passed in, mostly by editing layout params or
 * constraints and then reassigning them so that the change takes effect. They also provide small
 * animation, visibility and web dark-mode helpers. Where a cast or lookup fails, a helper skips
 * that step rather than throwing.
 */
package com.belvovia.core.extensions

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import chips.IconChip
import com.belvovia.core.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import android.view.ViewGroup

/**
 * Works only when the view's direct parent is a ConstraintLayout and does nothing otherwise; side
 * is a ConstraintSet side constant.
 */
fun applyConstraintTarget(view: View, side: Int) {
    val constraintLayout = view.parent as? ConstraintLayout ?: return
    val constraintSet = ConstraintSet()
    // Cloning the current constraints first keeps every other constraint intact when applyTo
    // rewrites the whole layout.
    constraintSet.clone(constraintLayout)
    // Attaches the given side of the view to the end of the anchor view
    constraintSet.connect(view.id, side, R.id.constraint_anchor, ConstraintSet.END)
    constraintSet.applyTo(constraintLayout)
}

/**
 * Toggles rotation by a half turn. From 0 it turns to 180. From any other angle it carries on to
 * 360 and then resets to 0. A call made mid-turn at 90, for example, therefore continues on to 360
 * rather than turning back.
 */
fun toggleRotation(view: View) {
    if (view.rotation == 0.0f) {
        view.animate()
            .rotation(180.0f)
            .start()
    } else {
        view.animate()
            .rotation(360.0f)
            .withEndAction {
                // Because 360 and 0 look the same, the reset cannot be seen, but it restores the
                // value the next call compares against.
                view.rotation = 0.0f
            }
            .start()
    }
}

/**
 * Builds an IconChip with the given text, icon and tint and appends it to the row; a null icon or
 * tint is passed through unchanged.
 */
fun addChip(layout: LinearLayout, text: String, icon: Drawable?, colorInt: Int?) {
    val context = layout.context
    val chip = IconChip(context)
    chip.setText(text)
    chip.icon = icon
    chip.tint = colorInt
    // The fresh wrap-content params have zero margins and are MarginLayoutParams, so the cast
    // below finds them.
    val marginLayoutParams = MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    chip.layoutParams = marginLayoutParams
    // Every chip after the first gets a start margin
    if (layout.childCount > 0) {
        val lp = chip.layoutParams as? MarginLayoutParams
        if (lp != null) {
            chip.resources.apply {
                // Only the start margin changes, and the other margins keep the zeros from the
                // fresh params.
                lp.setMargins(getDimensionPixelSize(R.dimen.chip_start_margin), lp.topMargin, lp.marginEnd, lp.bottomMargin)
            }
            // Reassigning the params makes the chip apply the changed margin.
            chip.layoutParams = lp
        }
    }
    layout.addView(chip)
}

fun View.setViewVisible(isVisible: Boolean) = showOrHide(isVisible)

fun View.hide() {
    // GONE also removes the view from layout, unlike INVISIBLE.
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.playEntryAnimation() {
    val slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up_entry)
    startAnimation(slideUp)
}

fun WebView.applyForceDark() {
    // Only darken web content when the system is in night mode
    val flags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    if (flags == Configuration.UI_MODE_NIGHT_YES) {
        // Algorithmic darkening is tried first and FORCE_DARK is the fallback; when neither is
        // supported, the settings stay as they are.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true)
        } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
        }
    }
}

/**
 * Params without margins are left alone; the dimension resource is converted to pixels for the
 * current density.
 */
fun setCardBottomMargin(card: MaterialCardView, marginRes: Int) {
    val layoutParams = card.layoutParams
    if (layoutParams is MarginLayoutParams) {
        layoutParams.bottomMargin = card.resources.getDimensionPixelSize(marginRes)
        card.layoutParams = layoutParams
    }
}

fun setTabMargins(tabLayout: TabLayout) {
    // First tab only gets an end margin, the others get start and end margins
    val firstTab = tabLayout.getTabAt(0)
    if (firstTab != null) {
        val view = firstTab.view
        if (view != null) {
            val layoutParamsMargin = view.layoutParams as? MarginLayoutParams
            if (layoutParamsMargin != null) {
                // The first tab keeps whatever start margin it already had.
                val startMargin = layoutParamsMargin.marginStart
                val endMargin = view.resources.getDimensionPixelSize(R.dimen.tab_horizontal_margin)
                layoutParamsMargin.setMargins(startMargin, layoutParamsMargin.topMargin, endMargin, layoutParamsMargin.bottomMargin)
                view.layoutParams = layoutParamsMargin
            }
        }
    }
    val totalTabs = tabLayout.tabCount
    // Starting at 1 skips the first tab handled above; with zero or one tab this loop does not
    // run.
    for (i in 1 until totalTabs) {
        val tab = tabLayout.getTabAt(i)
        if (tab != null) {
            val view = tab.view
            if (view != null) {
                val layoutParamsMargin = view.layoutParams as? MarginLayoutParams
                if (layoutParamsMargin != null) {
                    val startMargin = view.resources.getDimensionPixelSize(R.dimen.tab_horizontal_margin)
                    val endMargin = view.resources.getDimensionPixelSize(R.dimen.tab_horizontal_margin)
                    layoutParamsMargin.setMargins(startMargin, layoutParamsMargin.topMargin, endMargin, layoutParamsMargin.bottomMargin)
                    view.layoutParams = layoutParamsMargin
                }
            }
        }
    }
}

/**
 * Configures a text input for a description of at most maxLength characters. It sets the hint from
 * the resource, caps the counter at maxLength, adds a LengthFilter that blocks typing past the
 * limit, and allows multi-line text.
 */
fun setUpDescriptionInput(textLayout: TextInputLayout, titleResId: Int, maxLength: Int) {
    val callback = SetUpDescriptionInputCallback
    textLayout.hint = textLayout.context.getString(titleResId)
    textLayout.isCounterEnabled = true
    textLayout.counterMaxLength = maxLength
    // Assigning this array replaces any filters the EditText already had.
    textLayout.editText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    textLayout.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    textLayout.editText?.maxEms = maxLength
    // Each call adds one more watcher, so calling this twice on the same layout leaves two
    // watchers registered.
    textLayout.editText?.addTextChangedListener(CounterTextWatcher(textLayout, callback))
}
