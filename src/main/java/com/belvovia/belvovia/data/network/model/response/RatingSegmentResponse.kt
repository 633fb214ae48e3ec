/*
 * Carries a rating segment's place count and its settings as they come from JSON, and can be sent
 * between Android components as a Parcel. writeToParcel and CREATOR.createFromParcel must stay in
 * step. Each nullable field is written as an int flag, 0 for null and 1 for present, with the
 * value after it only when present.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.belvovia.belvovia.di.DiHelpers
import com.google.gson.annotations.SerializedName

data class RatingSegmentResponse(
    @SerializedName("places")
    val places: Int?,
    @SerializedName("settings")
    val settings: RatingSegmentSetting?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A null field writes only the 0 flag. The reader then reads no value for it, so both
            // sides must keep the same field order.
            if (places == null) {
                writeInt(0)
            } else {
                DiHelpers.writeIntAndInteger(this, 1, places)
            }

            if (settings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nested setting is written inline with no size or header. It can only be read
                // back by handing the same Parcel to RatingSegmentSetting.CREATOR at this exact
                // position.
                settings.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RatingSegmentResponse> {
            // Constructor arguments are evaluated left to right. Each flag is read before its
            // value, which matches the write order: places, then settings.
            override fun createFromParcel(source: Parcel): RatingSegmentResponse {
                return RatingSegmentResponse(
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else RatingSegmentSetting.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<RatingSegmentResponse?> {
                return arrayOfNulls(size)
            }

        }
    }
}
