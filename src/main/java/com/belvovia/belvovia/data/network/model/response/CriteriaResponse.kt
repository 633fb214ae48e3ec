/*
 * Holds optional time, distance and pace criteria plus three yes/no flags from JSON, and packs
 * them into a Parcel. Each nullable nested criterion is written as an int presence flag, followed
 * by the object itself when the flag is 1. The parcel constructor reads the flag first and calls
 * the matching creator only when it is non-zero.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class CriteriaResponse(
    @SerializedName("time") val time: TimeResponse? = null,
    @SerializedName("photo") val photo: Boolean = false,
    @SerializedName("distance") val distance: DistanceResponse? = null,
    @SerializedName("pace") val pace: PaceResponse? = null,
    @SerializedName("has_route") val hasRoute: Boolean = false,
    @SerializedName("is_not_manual") val isNotManual: Boolean = false
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CriteriaResponse> {
        override fun createFromParcel(parcel: Parcel): CriteriaResponse {
            return CriteriaResponse(parcel)
        }

        override fun newArray(size: Int): Array<CriteriaResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Booleans come back as ints, where any non-zero value means true. The fields must be read in
     * the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        time = if (parcel.readInt() == 0) null else TimeResponse.CREATOR.createFromParcel(parcel),
        photo = parcel.readInt() != 0,
        distance = if (parcel.readInt() == 0) null else parcelableCreator<DistanceResponse>().createFromParcel(parcel),
        pace = if (parcel.readInt() == 0) null else parcelableCreator<PaceResponse>().createFromParcel(parcel),
        hasRoute = parcel.readInt() != 0,
        isNotManual = parcel.readInt() != 0
    )

    /**
     * Folds the six field hashes left to right as acc * 31 + hash, starting from 0, with null
     * nested objects counting as 0. It therefore depends on the same fields as the generated
     * equals.
     */
    override fun hashCode(): Int {
        return listOf(
            time?.hashCode() ?: 0,
            photo.hashCode(),
            distance?.hashCode() ?: 0,
            pace?.hashCode() ?: 0,
            hasRoute.hashCode(),
            isNotManual.hashCode()
        ).fold(0) { acc, hash -> acc * 31 + hash }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            time?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            writeInt(if (photo) 1 else 0)
            distance?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            pace?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            writeInt(if (hasRoute) 1 else 0)
            writeInt(if (isNotManual) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
