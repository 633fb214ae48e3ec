/*
 * Carries an id, a primary flag and a url through an Android Parcel, with the Parcel constructor
 * reading in exactly the order writeToParcel writes.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcel
import android.os.Parcelable

data class SocialModel(val id: String?, val primary: Boolean?, val url: String?) : Parcelable {
    /**
     * The nullable Boolean takes two ints: a presence flag, where 0 means null, then 1 or 0 for
     * true or false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // This 0 is the presence flag the constructor checks before it reads any Boolean value.
        if(primary == null)
            parcel.writeInt(0)
        else
            parcel.run { writeInt(1); writeInt(if (primary) 1 else 0) }
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SocialModel> {
        override fun createFromParcel(parcel: Parcel): SocialModel = SocialModel(parcel)
        override fun newArray(size: Int): Array<SocialModel?> = arrayOfNulls(size)
    }
}
