/*
 * A null response gives a Packet with null id, name and options and a price of 0. A response with
 * a missing price also gets 0.
 */
package com.belvovia.belvovia.data.mapper

import com.belvovia.belvovia.data.network.model.response.PacketResponse
import com.belvovia.belvovia.domain.model.Packet

object PacketResponseMapper : Mapper<PacketResponse?, Packet> {

    override fun map(t: PacketResponse?): Packet {
        return Packet(
            id = t?.id,
            name = t?.name,
            price = t?.price ?: 0,
            options = t?.options
        )
    }
}
