/*
 * Carries a team from the JSON response, with its id, name, captain, photo id and member list, and
 * parcels it with two encodings. name and photo go through writeString, which carries null by
 * itself, while id, captain and members get an explicit 0/1 marker first. The Parcel constructor
 * must read values in exactly the write order: id, name, captain, photo, members.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TeamResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("captain")
    val captain: TopFiveUserInner?,
    @SerializedName("photo_id")
    val photo: String?,
    @SerializedName("members")
    val members: List<TopFiveUserInner>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        id = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        name = parcel.readString(),
        captain = parcel.readInt().let {
            if(it == 0) null else TopFiveUserInner.CREATOR.createFromParcel(parcel)
        },
        photo = parcel.readString(),
        members = if(parcel.readInt().let{it != 0}) {
            // elements are written back to back after the size, without per-item markers
            val size = parcel.readInt()
            val list = ArrayList<TopFiveUserInner>(size)
            for (i in 0 until size) {
                list.add(TopFiveUserInner.CREATOR.createFromParcel(parcel))
            }
            list
        } else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        if (this.id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }

        parcel.writeString(this.name)

        if (this.captain == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.captain.writeToParcel(parcel, flags)
        }
        parcel.writeString(this.photo)
        // Null and empty lists stay distinct: null writes only 0, while an empty list writes 1 and
        // then size 0.
        if (this.members == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.members.size)
            this.members.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TeamResponse>
                = object : Parcelable.Creator<TeamResponse> {
            override fun createFromParcel(source: Parcel): TeamResponse = TeamResponse(source)

            override fun newArray(size: Int): Array<TeamResponse?> = arrayOfNulls(size)
        }
    }
}
