/*
 * Shows a snackbar whose content is a custom inflated layout with a colored background, a title
 * and an optional subtitle, placed by the given gravity. Builder takes the text and subtitle and
 * fills in fixed colors, fade animation, top gravity and a long duration. It then builds the
 * private class and calls its show(). show() makes the TopSnackbar, clears the snackbar's own
 * background and padding, fills in and inserts the custom view, and then shows it.
 */
package com.belvovia.belvovia.views

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.belvovia.belvovia.R
import com.belvovia.belvovia.ui.common.utils.setSafeOnClickListener
import com.belvovia.core.extensions.show
import com.google.android.material.snackbar.Snackbar
import snackbar.TopSnackbar

/** Creates and displays a custom snack bar. */
class CustomSnackbar private constructor(
    val view: View,
    val text: String,
    val subtitle: String,
    val duration: Int,
    val textColor: Int,
    val backgroundColor: Int,
    val animationMode: Int,
    val anchorGravity: Int,
    val onDismiss: (() -> Unit)?,
) {

  fun show() {
    val view: View = view ?: throw IllegalArgumentException("Context must be a view")
    val snackbar = TopSnackbar.make(view, "", duration)

    // Animation
    val snackbarLayout = snackbar.view
    snackbar.animationMode = animationMode

    // Position
    val params = snackbarLayout.layoutParams as CoordinatorLayout.LayoutParams
    params.gravity = anchorGravity
    snackbarLayout.layoutParams = params

    // BackGround
    snackbarLayout.setBackgroundColor(Color.TRANSPARENT)
    val snackbarView = snackbarLayout as Snackbar.SnackbarLayout
    snackbarView.setPadding(0, 0, 0, 0)

    // Load the custom layout & Populate it
    val customView = LayoutInflater.from(snackbarView.context).inflate(R.layout.view_snackbar, null)
    val title: TextView = customView.findViewById<TextView>(R.id.custom_snackbar_title)!!
    val description: TextView = customView.findViewById<TextView>(R.id.custom_snackbar_description)!!
    val background: ConstraintLayout = customView.findViewById<ConstraintLayout>(R.id.snackbar_root)!!
    background.setBackgroundColor(backgroundColor)
    title.text = text
    title.setTextColor(textColor)
    // With an empty subtitle, the description keeps whatever visibility the layout gives it.
    if (subtitle.isNotEmpty()) {
      description.show()
      description.text = subtitle
    }
    // A tap dismisses the snackbar first and then runs onDismiss; Builder always passes null here.
    background.setSafeOnClickListener {
      snackbar.dismiss()
      onDismiss?.invoke()
    }
    snackbarView.addView(customView, 0)
    snackbar.show()
  }

  class Builder(private val view: View) {
    var text: String = ""
    var subtitle: String = ""
    private val textColor: Int = view.context.getColor(R.color.color_files_text_color)
    private val backgroundColor: Int = view.context.getColor(R.color.color_css_text)
    private val animationMode = Snackbar.ANIMATION_MODE_FADE
    private val gravity: Int = Gravity.TOP

    fun show() {
      CustomSnackbar(
              view = view,
              text = text,
              subtitle = subtitle,
              onDismiss = null,
              duration = Snackbar.LENGTH_LONG,
              textColor = textColor,
              backgroundColor = backgroundColor,
              animationMode = animationMode,
              anchorGravity = gravity,
          )
          .show()
    }
  }

  companion object {}
}
