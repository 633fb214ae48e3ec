/*
 * Holds a rating member's participation type, which Gson reads from the JSON key
 * participation_type, and makes it Parcelable by writing and reading that single nullable string.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RatingMemberResponse(
    @SerializedName("participation_type") val participationType: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(participationType)
    }

    class Creator : Parcelable.Creator<RatingMemberResponse> {
        override fun createFromParcel(source: Parcel): RatingMemberResponse =
            RatingMemberResponse(source.readString())
        override fun newArray(size: Int): Array<RatingMemberResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingMemberResponse> = Creator()
    }
}
