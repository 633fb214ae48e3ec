/*
 * A team in a rating, read by Gson, with optional per-goal progress, and passed between components
 * as a Parcelable. writeToParcel and createFromParcel must take the fields in the same order: the
 * id as a presence flag plus its value, then three strings, then the progress map.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RatingTeam(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("photo")
    val photo: String?,
    @SerializedName("logo")
    val logo: String?,
    // A challenge team's progress by goal, which the challenge rating rows show.
    @SerializedName("progress")
    val progress: Map<String, GoalProgress>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(id) }
        parcel.writeString(name)
        parcel.writeString(photo)
        parcel.writeString(logo)
        // -1 marks a null map, so an empty map (size 0) comes back empty and not null; each entry
        // is written as its key string followed by its GoalProgress parcelable.
        if (progress == null) parcel.writeInt(-1) else {
            parcel.writeInt(progress.size)
            progress.forEach { (k, v) -> parcel.writeString(k); parcel.writeParcelable(v, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RatingTeam> {
        /**
         * A key that reads back as null becomes an empty string.
         */
        override fun createFromParcel(parcel: Parcel): RatingTeam = RatingTeam(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it >= 0 }?.let { n ->
                (1..n).associate { parcel.readString().orEmpty() to parcel.readParcelable<GoalProgress>(GoalProgress::class.java.classLoader)!! }
            }
        )

        override fun newArray(size: Int): Array<RatingTeam?> = arrayOfNulls(size)
    }
}
