/*
 * Inflates a layout under the given parent without attaching it, finds four required child views
 * by id, and wraps them with the root in a TrackerCheckBinding. Each lookup runs only if the one
 * before it succeeded. `id` is set before each lookup, so on the first missing view the thrown
 * NullPointerException names that view's resource.
 */
package com.belvovia.belvovia.ui.select_tracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvovia.belvovia.databinding.TrackerCheckBinding
import com.google.android.material.textview.MaterialTextView
import views.ViewFinder

internal object TrackerCheckBindingFactory : (LayoutInflater, ViewGroup) -> TrackerCheckBinding {
  override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup): TrackerCheckBinding {
    val view = layoutInflater.inflate(2131558639, root, false)
    // id of the child view being looked up, reported when it is missing
    var id = 2131362056
    val divider = ViewFinder.findChildViewById(view, 2131362056)
    if (divider != null) {
      id = 2131362264
      val trackerSwitch = ViewFinder.findChildViewById(view, 2131362264) as SwitchCompat?
      if (trackerSwitch != null) {
        id = 2131362753
        val trackerIcon = ViewFinder.findChildViewById(view, 2131362753) as AppCompatImageView?
        if (trackerIcon != null) {
          id = 2131363669
          val stravaLabel = ViewFinder.findChildViewById(view, 2131363669) as MaterialTextView?
          if (stravaLabel != null) {
            // The root view is cast to ConstraintLayout, so a layout with a different root type
            // fails here with a ClassCastException instead of the missing-view error.
            return TrackerCheckBinding(view as ConstraintLayout, divider, trackerSwitch, trackerIcon, stravaLabel)
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
