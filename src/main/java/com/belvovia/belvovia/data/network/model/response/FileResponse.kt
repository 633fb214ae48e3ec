/*
 * Holds a file id with an optional url and preview, packed into a Parcel by writeToParcel and
 * rebuilt by the nested Creator in the same order: id, url, preview.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

data class FileResponse(
    val id: Int,
    val url: String?,
    val preview: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(url)
        parcel.writeString(preview)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FileResponse> {
        override fun createFromParcel(parcel: Parcel): FileResponse {
            // Reads back in write order, and readString returns null wherever a null url or
            // preview was written.
            return FileResponse(parcel.readInt(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FileResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileResponse> = Creator()
    }
}
