/*
 * Maps a profile's company link from JSON via Gson; each field is nullable and stays null when its
 * key is absent.
 */
package com.belvovia.belvovia.data.network.model.response

import com.google.gson.annotations.SerializedName

data class ProfileCompanyResponse(
    @SerializedName("company")
    val company: CompanyResponse?,

    @SerializedName("subdivision")
    val subdivision: SubdivisionResponse?,

    @SerializedName("personnel_number")
    val personnelNumber: String?
) {
}
