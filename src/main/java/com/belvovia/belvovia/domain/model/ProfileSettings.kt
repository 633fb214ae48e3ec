/*
 * Holds two optional profile switches and parcels each as a presence flag followed by 1 or 0, so
 * null stays distinct from false.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ProfileSettings(val autoMember:Boolean?, val hideRoutes : Boolean?):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(autoMember == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (autoMember) 1 else 0)
        }
        if(hideRoutes == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (hideRoutes) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileSettings> {
        override fun createFromParcel(parcel: Parcel): ProfileSettings {
            // Reads must follow the write order. For example, autoMember true and hideRoutes null
            // are written as the ints 1, 1, 0, which read back as true and null.
            return ProfileSettings(
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<ProfileSettings?> {
            return arrayOfNulls(size)
        }
    }
}
