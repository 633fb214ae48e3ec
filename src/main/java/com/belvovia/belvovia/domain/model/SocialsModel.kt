/*
 * Bundles three optional SocialModel entries and parcels them inline, each behind an int presence
 * flag, so the Parcel constructor and writeToParcel must keep the same vkontakte, facebook, google
 * order.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcel
import android.os.Parcelable

data class SocialsModel(val vkontakte: SocialModel?, val facebook: SocialModel?, val google: SocialModel?) :
    Parcelable {
    /**
     * Each nonzero flag is followed by a SocialModel body read straight through its CREATOR, with
     * no class name in the stream.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else SocialModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else SocialModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else SocialModel.CREATOR.createFromParcel(parcel)
    )

    /**
     * Nested entries are written with their own writeToParcel rather than writeParcelable, which
     * matches the constructor's direct CREATOR reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (vkontakte == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            vkontakte.writeToParcel(parcel, flags)
        }
        if (facebook == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            facebook.writeToParcel(parcel, flags)
        }
        if (google == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            google.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SocialsModel> {
        override fun createFromParcel(parcel: Parcel): SocialsModel = SocialsModel(parcel)
        override fun newArray(size: Int): Array<SocialsModel?> = arrayOfNulls(size)
    }
}
