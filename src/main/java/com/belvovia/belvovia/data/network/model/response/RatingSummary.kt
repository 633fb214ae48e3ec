/*
 * Models two kinds of rating summary, events and challenges, as a sealed hierarchy whose base type
 * exposes the id, name, photo, dates, progress, ratings list and own entry they share. Gson fills
 * the subclasses from JSON, with SerializedName mapping the snake_case date keys and, for events,
 * the photo key. Each subclass also implements Parcelable by hand: writeToParcel and its CREATOR's
 * createFromParcel must handle the same fields in the same order. Nullable lists and models are
 * preceded by a 0/1 presence flag.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

sealed class RatingSummary {
    abstract val id: Int
    abstract val name: String
    abstract val photo: String?
    abstract val dateStart: String
    abstract val dateEnd: String
    abstract val progress: Int
    /**
     * Null and empty are kept apart: parceling restores an empty list as empty, not as null.
     */
    abstract val ratings: List<RatingModel>?
    abstract val self: RatingModel?

    data class RatingEvent(
        override val id: Int,
        override val name: String,
        @SerializedName("mobilePhotoUrl")
        override val photo: String,
        @SerializedName("date_start")
        override val dateStart: String,
        @SerializedName("date_end")
        override val dateEnd: String,
        override val progress: Int,
        override val ratings: List<RatingModel>?,
        override val self: RatingModel?,
    ) : RatingSummary(), Parcelable {
        // Android looks up a static CREATOR field on Parcelable classes, and @JvmField exposes
        // this property as that field rather than behind a getter.
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RatingEvent> {

                // Reads in exactly the order writeToParcel writes; the !! calls rely on those
                // strings being written non-null, which the non-null property types ensure.
                override fun createFromParcel(parcel: Parcel) = RatingEvent(
                    id = parcel.readInt(),
                    name = parcel.readString()!!,
                    photo = parcel.readString()!!,
                    dateStart = parcel.readString()!!,
                    dateEnd = parcel.readString()!!,
                    progress = parcel.readInt(),
                    ratings = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // List(n) runs the lambda n times in order, so each call consumes the next
                        // model; a flag of 1 and a size of 2 yield two models read back to back.
                        List(parcel.readInt()) {
                            RatingModel.CREATOR.createFromParcel(
                                parcel
                            )
                        }
                    },
                    self = if (parcel.readInt() == 0) {
                        null
                    } else {
                        RatingModel.CREATOR.createFromParcel(parcel)
                    }
                )

                override fun newArray(size: Int) = arrayOfNulls<RatingEvent>(size)

            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeString(photo)
            parcel.writeString(dateStart)
            parcel.writeString(dateEnd)
            parcel.writeInt(progress)
            // A null list writes only 0; otherwise it writes 1, the size, then each model in
            // order, so [a, b] becomes 1, 2, a, b and an empty list becomes 1, 0.
            ratings?.let { rates ->
                parcel.writeInt(1)
                parcel.writeInt(rates.size)
                rates.forEach { it.writeToParcel(parcel, flags) }
            } ?: run {
                parcel.writeInt(0)
            }
            // Same presence flag as the list: 0 when there is no own entry, otherwise 1 followed
            // by the model's own fields.
            self?.let { self ->
                parcel.writeInt(1)
                self.writeToParcel(parcel, flags)
            } ?: run {
                parcel.writeInt(0)
            }
        }

        // No file descriptors are written, so there are no special contents to report.
        override fun describeContents() = 0
    }

    /**
     * Unlike RatingEvent, photo is nullable here and uses the default JSON key, and description,
     * handler and status are extra nullable strings.
     */
    data class RatingChallenge(
        override val id: Int,
        override val name: String,
        val description: String?,
        override val photo: String?,
        val handler: String?,
        @SerializedName("date_start")
        override val dateStart: String,
        @SerializedName("date_end")
        override val dateEnd: String,
        val status: String?,
        override val progress: Int,
        override val ratings: List<RatingModel>?,
        override val self: RatingModel?,
    ) : RatingSummary(), Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RatingChallenge> {
                // Must mirror writeToParcel: the nullable strings sit between name and dateStart
                // and after dateEnd, and only name and the two dates are force-unwrapped.
                override fun createFromParcel(parcel: Parcel) = RatingChallenge(
                    id = parcel.readInt(),
                    name = parcel.readString()!!,
                    description = parcel.readString(),
                    photo = parcel.readString(),
                    handler = parcel.readString(),
                    dateStart = parcel.readString()!!,
                    dateEnd = parcel.readString()!!,
                    status = parcel.readString(),
                    progress = parcel.readInt(),
                    ratings = if (parcel.readInt() == 0) {
                        null
                    } else {
                        List(parcel.readInt()) {
                            RatingModel.CREATOR.createFromParcel(
                                parcel
                            )
                        }
                    },
                    self = if (parcel.readInt() == 0) {
                        null
                    } else {
                        RatingModel.CREATOR.createFromParcel(parcel)
                    }
                )

                override fun newArray(size: Int) = arrayOfNulls<RatingChallenge>(size)

            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeString(description)
            parcel.writeString(photo)
            parcel.writeString(handler)
            parcel.writeString(dateStart)
            parcel.writeString(dateEnd)
            parcel.writeString(status)
            parcel.writeInt(progress)
            // The ratings and self tail uses the same flag-and-size encoding as RatingEvent, so
            // both subclasses share that layout.
            ratings?.let { rates ->
                parcel.writeInt(1)
                parcel.writeInt(rates.size)
                rates.forEach { it.writeToParcel(parcel, flags) }
            } ?: run {
                parcel.writeInt(0)
            }
            self?.let { self ->
                parcel.writeInt(1)
                self.writeToParcel(parcel, flags)
            } ?: run {
                parcel.writeInt(0)
            }
        }

        override fun describeContents() = 0
    }
}
