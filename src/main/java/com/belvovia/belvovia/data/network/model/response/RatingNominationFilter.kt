/*
 * Describes a rating nomination filter: a required label, optional light and dark icons (icon_dark
 * in JSON) and a string-to-string params map. Parceling writes the three strings, then the map
 * size, then each key followed by its value. The Creator reads them back in that order.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

data class RatingNominationFilter(
    val label: String,
    val icon: String?,
    @SerializedName("icon_dark")
    val iconDark: String?,
    val params: Map<String, String>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(icon)
        parcel.writeString(iconDark)
        // The count comes first so the reader knows how many key/value pairs follow; an empty map
        // writes only 0.
        parcel.writeInt(params.size)
        for ((key, value) in params) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    class Creator : Parcelable.Creator<RatingNominationFilter> {
        override fun createFromParcel(source: Parcel): RatingNominationFilter {

            // label is non-null, so a null string at this position makes !! throw
            // NullPointerException.
            val label = source.readString()!!
            val icon = source.readString()
            val iconDark = source.readString()

            val size = source.readInt()
            // LinkedHashMap keeps entries in the order they were written, which is the iteration
            // order of the map that was parceled.
            val params = LinkedHashMap<String?, String?>(size)
            repeat(size) {
                val key = source.readString()
                val value = source.readString()
                params.put(key, value)
            }

            // readString returns String?, so the rebuilt map is cast unchecked to the non-null
            // type the constructor takes.
            @Suppress("UNCHECKED_CAST")
            return RatingNominationFilter(label, icon, iconDark, params as Map<String, String>)
        }

        override fun newArray(size: Int): Array<RatingNominationFilter?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingNominationFilter> = Creator()
    }
}
