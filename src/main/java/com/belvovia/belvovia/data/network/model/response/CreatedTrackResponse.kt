/*
 * Describes a created track record from JSON, with its nested CreatedTrackData, file ids and owner
 * and type ids, and makes the whole tree parcelable. writeToParcel writes the fields in one fixed
 * order and embeds the nested data inline. The parcel constructor reads them back in that same
 * order, so the two must change together.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CreatedTrackResponse(
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("data") val createdTrackData: CreatedTrackData,
    @SerializedName("description") val description: String,
    @SerializedName("files") val files: List<Int>,
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("type_id") val typeId: Int,
    @SerializedName("user_id") val userId: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CreatedTrackResponse> {
        override fun createFromParcel(parcel: Parcel): CreatedTrackResponse {
            return CreatedTrackResponse(parcel)
        }

        override fun newArray(size: Int): Array<CreatedTrackResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The nested data is read inline by its creator from this same parcel. Files comes back as a
     * count followed by that many ints, so a count of 2 then 7 and 9 yields [7, 9].
     */
    constructor(parcel: Parcel) : this(
        createdAt = parcel.readString()!!,
        createdTrackData = CreatedTrackData.CREATOR.createFromParcel(parcel),
        description = parcel.readString()!!,
        files = ArrayList<Int>().apply { repeat(parcel.readInt()) { this.add(parcel.readInt()) } },
        id = parcel.readInt(),
        name = parcel.readString()!!,
        typeId = parcel.readInt(),
        userId = parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(createdAt)
            createdTrackData.writeToParcel(this, flags)
            writeString(description)
            writeInt(files.size)
            files.forEach { writeInt(it) }
            writeInt(id)
            writeString(name)
            writeInt(typeId)
            writeInt(userId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
