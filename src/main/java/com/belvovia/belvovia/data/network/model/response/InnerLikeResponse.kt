/*
 * Describes a like with an optional id, user id, entity type and creation time, and makes it
 * Parcelable. Both nullable ints use a 0/1 presence flag before the value. The Joda DateTime is
 * passed as a Java serializable object.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class InnerLikeResponse(
    val id: Int?,
    @SerializedName("user_id")
    val userId: Int?,
    @SerializedName("entity_type")
    val entityType: String?,
    @SerializedName("created_at")
    val createdAt: DateTime?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Nullable values are preceded by a presence flag
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        if (userId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(userId)
        }
        writeString(entityType)
        // Joda DateTime implements Serializable, so it is written with Java serialization. A null
        // createdAt is written as null and read back as null.
        writeSerializable(createdAt)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InnerLikeResponse> {

            // The fields are read in the order writeToParcel wrote them, so each flag is consumed
            // before its value.
            override fun createFromParcel(source: Parcel): InnerLikeResponse = with(source) {
                InnerLikeResponse(
                    id = if (readInt() == 0) null else readInt(),
                    userId = if (readInt() == 0) null else readInt(),
                    entityType = readString(),
                    createdAt = readSerializable() as DateTime?
                )
            }

            override fun newArray(size: Int): Array<InnerLikeResponse?> = arrayOfNulls(size)
        }
    }
}
