/*
 * Holds four on/off profile settings, which Gson sends under dotted keys and which Android can
 * pass in a Parcel. writeToParcel stores each flag as 1 or 0, and CREATOR reads the ints back in
 * the same order into the constructor.
 */
package com.belvovia.belvovia.data.network.model.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SaveProfileSettingsRequest(
  @SerializedName("event.price-free-auto-membership") var autoMembership: Boolean = false,
  @SerializedName("privacy.hide-routes") var hideRoutes: Boolean = false,
  @SerializedName("general.request-approved") val requestApproved: Boolean = false,
  @SerializedName("general.receive-news") val receiveNews: Boolean = false
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SaveProfileSettingsRequest> =
        object : Parcelable.Creator<SaveProfileSettingsRequest> {
          override fun createFromParcel(parcel: Parcel): SaveProfileSettingsRequest {
            // The arguments are positional, so the reads must follow writeToParcel's order:
            // autoMembership, hideRoutes, requestApproved, receiveNews. Any nonzero int reads as
            // true.
            return SaveProfileSettingsRequest(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0)
          }

          override fun newArray(size: Int): Array<SaveProfileSettingsRequest?> {
            return arrayOfNulls(size)
          }
        }
  }

  /**
   * Zero means the Parcel holds no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(if (autoMembership) 1 else 0)
    dest.writeInt(if (hideRoutes) 1 else 0)
    dest.writeInt(if (requestApproved) 1 else 0)
    dest.writeInt(if (receiveNews) 1 else 0)
  }
}
