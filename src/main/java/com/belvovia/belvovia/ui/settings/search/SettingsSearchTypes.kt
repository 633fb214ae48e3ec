/*
 * Lists the kinds of settings search and makes each Parcelable by writing only its constant name,
 * so a value can be put in a Bundle and restored by name.
 */
package com.belvovia.belvovia.ui.settings.search

import android.os.Parcel
import android.os.Parcelable

enum class SettingsSearchTypes : Parcelable {
    TIMEZONE,
    COUNTRY,
    CITY,
    REGION,
    COMPANY;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SettingsSearchTypes> {
        override fun createFromParcel(parcel: Parcel): SettingsSearchTypes {
            // A null string fails at !! and an unknown name makes valueOf throw, so renaming a
            // constant breaks parcels that still hold the old name.
            return SettingsSearchTypes.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SettingsSearchTypes?> {
            return arrayOfNulls(size)
        }

    }
}
