/*
 * Turns an inflated view into the end-registration binding after checking that five required
 * children exist, in the order btn_second, cl_wrapper, iv_check_or_cross, btn, header_topbar.
 * Checking stops at the first absent view, and only the root view goes into the binding.
 */
package com.belvovia.belvovia.ui.tournaments.tournaments.details.tariff

import android.view.View
import com.belvovia.belvovia.R
import com.belvovia.belvovia.databinding.FragmentTournamentEndRegistrationBinding
import views.ViewFinder

// Binds the layout, failing when one of its required child views is missing.
internal object TournamentEndRegistrationBinder : (View) -> FragmentTournamentEndRegistrationBinding {
  override fun invoke(view: View): FragmentTournamentEndRegistrationBinding {
    // Each lookup asks ViewFinder for the expected widget type, and the found views serve only
    // this presence check; none is passed to the binding.
    val btnSecond = ViewFinder.findChildViewById<androidx.appcompat.widget.AppCompatButton>(view, R.id.btn_second)

    if (btnSecond == null) {
      // getResourceName returns the package-qualified form, such as package:id/btn_second, so the
      // message names the exact view that is absent.
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_second)}")
    }
    val clWrapper = ViewFinder.findChildViewById<android.widget.TextView>(view, R.id.cl_wrapper)
    if (clWrapper == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.cl_wrapper)}")
    }
    val checkOrCross = ViewFinder.findChildViewById<androidx.appcompat.widget.AppCompatImageView>(view, R.id.iv_check_or_cross)
    if (checkOrCross == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_check_or_cross)}")
    }
    val btn = ViewFinder.findChildViewById<androidx.appcompat.widget.AppCompatButton>(view, R.id.btn)
    if (btn == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn)}")
    }
    val headerTopbar = ViewFinder.findChildViewById<android.widget.TextView>(view, R.id.header_topbar)
    if (headerTopbar == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.header_topbar)}")
    }
    // This cast runs only after all five checks pass, and it throws ClassCastException if the root
    // is not a ConstraintLayout.
    return FragmentTournamentEndRegistrationBinding(
      view as androidx.constraintlayout.widget.ConstraintLayout
    )
  }
}
