/*
 * Parcelable packet with an id, name, options and a price that callers may reassign after
 * creation.
 */
package com.belvovia.belvovia.domain.model

import android.os.Parcelable
import com.belvovia.belvovia.data.network.model.response.PacketOptionResponse
import kotlinx.parcelize.Parcelize

@Parcelize
class Packet(
    val id: Int?,
    val name: String?,
    var price: Int,
    val options: List<PacketOptionResponse>?
): Parcelable
