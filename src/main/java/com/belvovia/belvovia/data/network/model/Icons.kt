/*
 * Carries a set of icon image strings, one per square size, parsed from JSON by Gson and passed
 * between Android components as a Parcelable. writeToParcel writes the eight strings in field
 * order and Creator reads them back into the constructor in that same order, so the two sequences
 * must change together.
 */
package com.belvovia.belvovia.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Each property takes its value from the JSON key named in its annotation, such as "72x72", and
 * may be null.
 */
data class Icons(

	@field:SerializedName("72x72")
	val image72: String?,

	@field:SerializedName("96x96")
	val image96: String?,

	@field:SerializedName("128x128")
	val image128: String?,

	@field:SerializedName("144x144")
	val image144: String?,

	@field:SerializedName("152x152")
	val image152: String?,

	@field:SerializedName("192x192")
	val image192: String?,

	@field:SerializedName("384x384")
	val image384: String?,

	@field:SerializedName("500x500")
	val image500: String?
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(image72)
			writeString(image96)
			writeString(image128)
			writeString(image144)
			writeString(image152)
			writeString(image192)
			writeString(image384)
			writeString(image500)
		}
	}

	class Creator : Parcelable.Creator<Icons> {
		override fun createFromParcel(parcel: Parcel): Icons =
			Icons(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)

		/**
		 * Array slots start as null until the framework fills them.
		 */
		override fun newArray(size: Int): Array<Icons?> = arrayOfNulls(size)
	}

	/**
	 * JvmField makes CREATOR a static field, which is where Android looks for a Parcelable's
	 * creator.
	 */
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Icons> = Creator()
	}
}
