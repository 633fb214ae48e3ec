/*
 * Holds one recorded track point for Gson; every field may be null, and stepsNewAlg is sent as
 * steps_alt.
 */
package com.belvovia.belvovia.data.network.model.request

import com.google.gson.annotations.SerializedName

data class SaveTrackPoint(
  val time: String?,
  val distance: Float?,
  val lat: Double?,
  val lng: Double?,
  val altitude: Float?,
  val speed: Float?,
  val segment: Int?,
  val steps: Int?,
  @SerializedName("steps_alt")
  val stepsNewAlg: Int?
)
