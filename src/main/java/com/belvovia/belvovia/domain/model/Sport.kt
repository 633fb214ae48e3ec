/*
 * Describes a sport by id, step flag, optional text fields, pace format and cyclic flag, and
 * flattens it into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must
 * handle fields in the same order. The nullable pace format and cyclic flag each get a 0/1
 * presence marker first.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.belvovia.belvovia.R
import com.belvovia.belvovia.common.constants.ActivityType

// sport data
data class Sport(
    val id: Int,
    val isStepType: Boolean,

    val code: String? = null,

    val name: String? = null,

    val icon: String? = null,

    val photo: String? = null,

    val paceFormat: PaceFormat? = null,

    val cyclic: Boolean? = false,

    ) : Parcelable {

    enum class PaceFormat(val key: String) {
        PACE("mpkm"),
        SPEED("kmph")
    }

    /**
     * Falls back to the generic workout drawable when no activity type resolves an icon for this
     * id.
     */
    val localIcon get() =
        ActivityType.fromSportId(id)?.iconRes ?: R.drawable.ic_workout_other


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(if (isStepType) 1 else 0)
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(photo)
        // The enum's constant name is written, not its key, so valueOf can restore it; a lone 0
        // means null.
        if (paceFormat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(paceFormat.name)
        }

        // A true value becomes 1,1, false becomes 1,0, and null becomes a single 0.
        if (cyclic == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (cyclic) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Sport> {
        override fun createFromParcel(parcel: Parcel): Sport {
            return Sport(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) PaceFormat.valueOf(parcel.readString()!!) else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<Sport?> {
            return arrayOfNulls(size)
        }
    }

}
