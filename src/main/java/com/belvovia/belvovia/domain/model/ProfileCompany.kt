/*
 * Links a profile to an optional company and subdivision plus a personnel number, and parcels them
 * by hand. Each nested object is preceded by a 0 or 1 presence flag and is written inline with its
 * own writeToParcel. createFromParcel reads the flag and, on 1, hands the same parcel to the
 * matching creator. Both sides must keep the same order.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.belvovia.belvovia.data.network.model.response.SubdivisionResponse
import kotlinx.parcelize.parcelableCreator

data class ProfileCompany (var company : Company?, val subdivision: SubdivisionResponse?, val personnelNumber: String?) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // company is a var, so a local copy is needed for the null check to smart-cast it.
        val company = this.company
        if(company == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            company.writeToParcel(parcel, flags)
        }
        if(subdivision == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            subdivision.writeToParcel(parcel, flags)
        }
        parcel.writeString(personnelNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileCompany> {
        override fun createFromParcel(parcel: Parcel): ProfileCompany {
            return ProfileCompany(
                if (parcel.readInt() != 0) Company.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcelableCreator<SubdivisionResponse>().createFromParcel(parcel) else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProfileCompany?> {
            return arrayOfNulls(size)
        }
    }
}
