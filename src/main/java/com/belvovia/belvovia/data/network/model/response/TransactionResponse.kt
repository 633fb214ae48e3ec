/*
 * Describes one transaction from the server, with optional nested event and order objects, and
 * copies it through a Parcel field by field. writeToParcel and CREATOR use the same sequence:
 * flagged id, action, flagged event, flagged order, flagged sum, then date, status and message.
 * Changing either side without the other shifts every later read. Nested objects are written
 * inline with their own writeToParcel rather than as separate parcelables.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.belvovia.belvovia.di.DiHelpers
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class TransactionResponse(@SerializedName("id") val id: Int?,
                               @SerializedName("action") val action: String?,
                               @SerializedName("event") val event: TransactionEventResponse?,
                               @SerializedName("order") val order: OrderResponse?,
                               @SerializedName("sum") val sum: Int?,
                               @SerializedName("date") val date: String?,
                               @SerializedName("status") val status: String?,
                               @SerializedName("message") val message: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionResponse> = object : Parcelable.Creator<TransactionResponse> {
            // Kotlin evaluates the arguments left to right, which matches the write order. For
            // example, with sum null and date "d", it reads 0, yields null, then reads "d".
            override fun createFromParcel(parcel: Parcel) = TransactionResponse(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { TransactionEventResponse.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<OrderResponse>().createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<TransactionResponse>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            DiHelpers.writeIntAndInteger(parcel, 1, id)
        }
        parcel.writeString(action)
        // A 1 flag comes before the event's own fields so the reader knows whether to call
        // TransactionEventResponse.CREATOR. Order follows the same scheme through its
        // kotlinx.parcelize creator.
        if (event == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            event.writeToParcel(parcel, flags)
        }
        if (order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            order.writeToParcel(parcel, flags)
        }
        if (sum == null) {
            parcel.writeInt(0)
        } else {
            DiHelpers.writeIntAndInteger(parcel, 1, sum)
        }
        parcel.writeString(date)
        parcel.writeString(status)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }
}
