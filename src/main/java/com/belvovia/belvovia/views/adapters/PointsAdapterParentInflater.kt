/*
 * Supplies a LayoutInflater built from the parent view group's context.
 */
package com.belvovia.belvovia.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

object PointsAdapterParentInflater : (ViewGroup) -> LayoutInflater {
  override fun invoke(parent: ViewGroup): LayoutInflater {
    return LayoutInflater.from(parent.getContext())
  }
}
