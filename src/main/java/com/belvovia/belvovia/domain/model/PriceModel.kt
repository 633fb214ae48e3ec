/*
 * Holds one price entry with its amount, discount and a marketplace icon. It is written to a
 * Parcel field by field, and CREATOR reads it back in the same order.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcel
import android.os.Parcelable

data class PriceModel(val id:Int,val price:Double,val amount:Int,val discount:Int,val marketPlaceIcon:String):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeDouble(price)
        parcel.writeInt(amount)
        parcel.writeInt(discount)
        parcel.writeString(marketPlaceIcon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PriceModel> {
        /**
         * All fields are non-null, so no presence flags are written. The !! on the icon holds only
         * for parcels written by writeToParcel, since reading a null string would throw.
         */
        override fun createFromParcel(parcel: Parcel): PriceModel {
            return PriceModel(
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PriceModel?> {
            return arrayOfNulls(size)
        }
    }

}
