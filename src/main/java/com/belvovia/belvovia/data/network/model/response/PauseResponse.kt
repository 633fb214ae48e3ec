/*
 * Carries a pause's to and from values through an Android Parcel, each as a presence flag plus an
 * int, with the constructor reading them back in the same to-then-from order.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

data class PauseResponse (
   val to: Int?,
   val from: Int?
) : Parcelable {
   // Nullable values are preceded by a presence flag (0 = null, 1 = value follows).
   constructor(parcel: Parcel) : this(
      if (parcel.readInt() == 0) null else parcel.readInt(),
      if (parcel.readInt() == 0) null else parcel.readInt()
   )

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      if (to == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         parcel.writeInt(to)
      }
      if (from == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         parcel.writeInt(from)
      }
   }

   override fun describeContents(): Int = 0

   companion object CREATOR : Parcelable.Creator<PauseResponse> {
      override fun createFromParcel(parcel: Parcel): PauseResponse = PauseResponse(parcel)

      override fun newArray(size: Int): Array<PauseResponse?> = arrayOfNulls(size)
   }
}
