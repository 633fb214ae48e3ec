/*
 * Carries an event's id, name and two photo URLs, and implements Parcelable by hand so
 * TransactionResponse can write it inline. The nullable id is stored as a presence flag followed
 * by the value, and the three strings follow in fixed order.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.belvovia.belvovia.di.DiHelpers

data class TransactionEventResponse(val id: Int?,
                                    val name: String?,
                                    val originalPhotoUrl: String?,
                                    val mobilePhotoUrl: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null id writes a single 0. For id 7 the reader expects a nonzero flag and then 7,
        // because createFromParcel reads the value only after a nonzero flag.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            DiHelpers.writeIntAndInteger(parcel, 1, id)
        }
        parcel.writeString(name)
        parcel.writeString(originalPhotoUrl)
        parcel.writeString(mobilePhotoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransactionEventResponse> {
            override fun createFromParcel(parcel: Parcel): TransactionEventResponse {
                return TransactionEventResponse(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<TransactionEventResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
