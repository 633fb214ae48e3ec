/*
 * Inflates the points row without attaching it to the parent. It looks up the row's two text views
 * and wraps them, with the root, in a PointsItemBinding returned as Any.
 */
package com.belvovia.belvovia.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvovia.belvovia.R
import com.google.android.material.textview.MaterialTextView
import com.belvovia.belvovia.databinding.PointsItemBinding
import viewfinder.ViewFinder

object PointsAdapterInflater : (LayoutInflater, ViewGroup) -> Any {
  override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup): Any {
    val view = layoutInflater.inflate(R.layout.points_item, root, false)
    // If a view is missing, its resource name is read and a NullPointerException naming it is
    // thrown. The return never completes.
    val progressText = ViewFinder.findChildViewById(view, R.id.points_progress_text_view) as MaterialTextView?
        ?: return view.resources.getResourceName(R.id.points_progress_text_view)
        .let { name -> throw NullPointerException("Missing required view with ID: $name") }
    val scoreTextView = ViewFinder.findChildViewById(view, R.id.points_score_text_view) as MaterialTextView?
        ?: return view.resources.getResourceName(R.id.points_score_text_view)
        .let { name -> throw NullPointerException("Missing required view with ID: $name") }
    // The root is cast to ConstraintLayout, so the layout's root must be one.
    return PointsItemBinding(
        view as ConstraintLayout,
        progressText,
        scoreTextView,
    )
  }
}
