/*
 * Holds one tournament's details as decoded from JSON by Gson, and lets the whole object travel
 * between Android components as a Parcelable. writeToParcel flattens every property into the
 * parcel in constructor order. CREATOR.createFromParcel reads the same sequence back and passes
 * the values positionally to the primary constructor, so the writer, the reader and the
 * constructor signature together define one shared byte layout. Nullable scalars and nested
 * objects are preceded by a 0/1 presence int, lists and maps by a presence int and then their
 * size, and nested objects are written by their own writeToParcel and read through their CREATOR.
 * Adding, removing or reordering a property needs the matching edit in all three places, or every
 * later read is shifted.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.belvovia.belvovia.data.network.model.Icons
import com.belvovia.belvovia.data.network.model.TournamentStatistics
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import kotlinx.parcelize.parcelableCreator

data class TournamentDetailsResponse(
    @SerializedName("id")
    val id: Int?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("photo_id")
    val photoID: Int?,

    @SerializedName("mobile_photo_id")
    val mobilePhotoID: Int?,

    @SerializedName("date_start")
    val dateStart: DateTime?,

    @SerializedName("date_end")
    val dateEnd: DateTime?,

    @SerializedName("change_participation_type_until")
    val changeParticipationTypeUntil: DateTime?,

    @SerializedName("created_by_id")
    val createdByID: Int?,

    @SerializedName("register_till")
    val registerTill: DateTime?,

    @SerializedName("created_at")
    val createdAt: DateTime?,

    @SerializedName("price")
    val price: Int?,

    @SerializedName("price_tip")
    val priceTip: String?,

    @SerializedName("btl")
    val btl: Int?,

    @SerializedName("btlpt")
    val btlpt: Int?,

    @SerializedName("status")
    val status: Int?,

    @SerializedName("accepts_results")
    val acceptsResults: Boolean?,

    @SerializedName("rules")
    val rules: String?,

    @SerializedName("btbf")
    val btbf: Int?,

    @SerializedName("stats")
    val stats: TournamentStatistics?,

    @SerializedName("qgroups_quantity")
    val qgroupsQuantity: Int?,

    @SerializedName("access")
    val access: Int?,

    @SerializedName("access_region")
    val accessRegion: Int?,

    @SerializedName("access_message")
    val accessMessage: String?,

    @SerializedName("auto_membership_date")
    val autoMembershipDate: DateTime?,

    @SerializedName("position")
    val position: Int?,

    @SerializedName("standing")
    val standing: TournamentStandingResponse?,

    @SerializedName("standings")
    val standings: Map<String, TournamentInnerStandingResponse>?,

    @SerializedName("rating_segments")
    val ratingSegments: Map<Int?, RatingSegmentResponse>?,

    @SerializedName("rating_periods")
    val ratingPeriods: List<RatingPeriod>?,

    @SerializedName("icons")
    val icons: Icons?,

    val isPrivateEvent: Boolean?,

    val isOpenedForParticipation: Boolean?,

    val isParticipatedBy: Boolean?,

    val isModeratedBy: Boolean?,

    val likesCount: Int?,

    val likes: List<InnerLikeResponse>?,

    @SerializedName("originalPhotoUrl")
    val originalPhotoURL: String?,

    @SerializedName("mobilePhotoUrl")
    val mobilePhotoUrl: String?,

    @SerializedName("fields")
    val fields: List<Field>?,

    @SerializedName("packets")
    val packets: List<PacketResponse>?,

    @SerializedName("teams")
    val teams: List<TournamentDetailsTeam>?,

    @SerializedName("member")
    val member: TournamentMember?,

    @SerializedName("visible_member_fields")
    val visibleMemberFields: List<String>?,

    @SerializedName("required_member_fields")
    val requiredMemberFields: List<String>?,

    @SerializedName("members_snippet")
    val membersSnippet: List<TopFiveUserInner?>?,

    @SerializedName("url")
    val tournamentUrl: String,

    @SerializedName("team_size")
    val teamSize: Int?,

    @SerializedName("leagues")
    val leagues: List<LeagueResponse>?,

    @SerializedName("liked")
    var liked: Boolean = false,

    @SerializedName("allow_team_creation")
    val allowTeamCreation: Boolean = false,

    @SerializedName("member_limit")
    val memberLimit: Int,

    @SerializedName("remaining_slots")
    val remainingSlots: Int,

    @SerializedName("chat_url")
    val chatUrl: String?,

    @SerializedName("can_self_change_team")
    val canSelfChangeTeam: Boolean?,

    @SerializedName("needs_pedometer")
    val needsPedometer: Boolean?
) : Parcelable {
    // Reports no special content flags such as CONTENTS_FILE_DESCRIPTOR for this object.
    override fun describeContents(): Int = 0

    // The write order here is the contract with createFromParcel: one extra, missing or swapped
    // write makes every following read return the wrong value. The incoming flags are passed
    // unchanged to each nested writeToParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Presence-flag pattern used for every nullable Int: id = 42 writes 1 then 42, and id
            // = null writes only 0. The reader therefore checks the first int before reading a
            // second one.
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            // writeString encodes null by itself, and readString returns it as null, so nullable
            // strings need no separate flag.
            writeString(name)
            writeString(description)
            if (photoID == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(photoID)
            }
            if (mobilePhotoID == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(mobilePhotoID)
            }
            // Joda DateTime goes through Java serialization. Parcel.writeSerializable accepts null
            // and readSerializable returns null for it, so dates carry no presence flag and are
            // cast back to DateTime? on reading.
            writeSerializable(dateStart)
            writeSerializable(dateEnd)
            writeSerializable(changeParticipationTypeUntil)
            if (createdByID == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(createdByID)
            }
            writeSerializable(registerTill)
            writeSerializable(createdAt)
            if (price == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(price)
            }
            writeString(priceTip)
            if (btl == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(btl)
            }
            if (btlpt == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(btlpt)
            }
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(status)
            }
            // A nullable Boolean takes up to two ints, a presence flag and then 1 or 0. For
            // example, false writes 1, 0; true writes 1, 1; and null writes only 0.
            if (acceptsResults == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (acceptsResults) 1 else 0)
            }
            writeString(rules)
            if (btbf == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(btbf)
            }
            // The nested object is written inline with no class name, so the reader must call
            // TournamentStatistics.CREATOR directly, and that type's own read order must match its
            // writeToParcel.
            if (stats == null) {
                writeInt(0)
            } else {
                writeInt(1)
                stats.writeToParcel(this, flags)
            }
            if (qgroupsQuantity == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(qgroupsQuantity)
            }
            if (access == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(access)
            }
            if (accessRegion == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(accessRegion)
            }
            writeString(accessMessage)
            writeSerializable(autoMembershipDate)
            if (position == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(position)
            }
            // Written inline like stats. The reader rebuilds it through
            // parcelableCreator<TournamentStandingResponse>() rather than a direct CREATOR
            // reference.
            if (standing == null) {
                writeInt(0)
            } else {
                writeInt(1)
                standing.writeToParcel(this, flags)
            }
            // Map layout is a presence flag, the entry count, then each key followed by its value.
            // A map {"a": x, "b": y} writes 1, 2, "a", x's fields, "b", y's fields, and an empty
            // map writes 1, 0, which reads back as an empty map rather than null.
            if (standings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                val standings = standings
                writeInt(standings.size)
                for (entry in standings) {
                    writeString(entry.key)
                    entry.value.writeToParcel(this, flags)
                }
            }
            if (ratingSegments == null) {
                writeInt(0)
            } else {
                writeInt(1)
                val ratingSegments = ratingSegments
                writeInt(ratingSegments.size)
                for (entry in ratingSegments) {
                    // Keys of this map are Int?, so each key carries its own presence flag before
                    // the segment. A null key writes 0 and is followed directly by the segment's
                    // fields.
                    if (entry.key == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        writeInt(entry.key!!)
                    }
                    entry.value.writeToParcel(this, flags)
                }
            }
            // Lists use the same layout as maps: flag, size, then the elements in order. The size
            // tells the reader how many elements to read.
            if (ratingPeriods == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(ratingPeriods.size)
                for (period in ratingPeriods) {
                    period.writeToParcel(this, flags)
                }
            }
            // Same presence flag and inline write as stats. It is read back with Icons.CREATOR.
            if (icons == null) {
                writeInt(0)
            } else {
                writeInt(1)
                icons.writeToParcel(this, flags)
            }
            if (isPrivateEvent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isPrivateEvent) 1 else 0)
            }
            if (isOpenedForParticipation == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isOpenedForParticipation) 1 else 0)
            }
            if (isParticipatedBy == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isParticipatedBy) 1 else 0)
            }
            if (isModeratedBy == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isModeratedBy) 1 else 0)
            }
            if (likesCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(likesCount)
            }
            // Likes are written after likesCount and independently of it. Nothing here checks that
            // the count equals the list size.
            if (likes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(likes.size)
                for (like in likes) {
                    like.writeToParcel(this, flags)
                }
            }
            writeString(originalPhotoURL)
            writeString(mobilePhotoUrl)
            if (fields == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(fields.size)
                for (field in fields) {
                    field.writeToParcel(this, flags)
                }
            }
            if (packets == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(packets.size)
                for (packet in packets) {
                    packet.writeToParcel(this, flags)
                }
            }
            if (teams == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(teams.size)
                for (team in teams) {
                    team.writeToParcel(this, flags)
                }
            }
            // The member is written inline after teams. Its CREATOR is called at the matching
            // position in the reader.
            if (member == null) {
                writeInt(0)
            } else {
                writeInt(1)
                member.writeToParcel(this, flags)
            }
            // writeStringList encodes a null list by itself, and createStringArrayList turns that
            // back into null, so these two lists skip the presence flag used for the other lists.
            writeStringList(visibleMemberFields)
            writeStringList(requiredMemberFields)
            // The snippet list may hold null elements, so each element gets its own flag. For
            // example, [u, null] writes 1, 2, 1, u's fields, 0.
            if (membersSnippet == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(membersSnippet.size)
                for (snippetUser in membersSnippet) {
                    if (snippetUser == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        snippetUser.writeToParcel(this, flags)
                    }
                }
            }
            // tournamentUrl is non-null and written with no flag. The reader unwraps readString()
            // with !!, which throws if a null string is found at this position.
            writeString(tournamentUrl)
            if (teamSize == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(teamSize)
            }
            // Leagues use the standard list layout and are read with LeagueResponse.CREATOR.
            if (leagues == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(leagues.size)
                for (league in leagues) {
                    league.writeToParcel(this, flags)
                }
            }
            // liked and allowTeamCreation are non-null Booleans written as a bare 1 or 0 with no
            // presence flag. memberLimit and remainingSlots likewise go out as plain ints.
            writeInt(if (liked) 1 else 0)
            writeInt(if (allowTeamCreation) 1 else 0)
            writeInt(memberLimit)
            writeInt(remainingSlots)
            writeString(chatUrl)
            // Despite the if/else form, the layout is the same as every other nullable Boolean: 0
            // for null, otherwise 1 followed by 1 or 0.
            if (canSelfChangeTeam == null) {
                writeInt(0)
            } else {
                writeInt(1)
                if (canSelfChangeTeam) {
                    writeInt(1)
                } else {
                    writeInt(0)
                }
            }
            // needsPedometer is the last value written, and it must stay the last value read at
            // the end of createFromParcel.
            if (needsPedometer == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (needsPedometer) 1 else 0)
            }
        }
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that Android's Parcel
    // machinery looks up when it recreates this type.
    companion object CREATOR : Parcelable.Creator<TournamentDetailsResponse> {
        /**
         * Each constructor argument is an expression that consumes parcel data, and Kotlin
         * evaluates arguments left to right, so the argument order is also the read order. Each
         * position must line up both with writeToParcel and with the constructor parameter list.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            // Most nested objects are rebuilt through their CREATOR companions.
            // TournamentStandingResponse is obtained through kotlinx.parcelize's
            // parcelableCreator, which supplies that class's creator.
            TournamentDetailsResponse(
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    readSerializable() as DateTime?,
                    readSerializable() as DateTime?,
                    readSerializable() as DateTime?,
                    if (readInt() == 0) null else readInt(),
                    readSerializable() as DateTime?,
                    readSerializable() as DateTime?,
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt() != 0,
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else TournamentStatistics.CREATOR.createFromParcel(this),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readSerializable() as DateTime?,
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else parcelableCreator<TournamentStandingResponse>().createFromParcel(this),
                    if (readInt() == 0) {
                        // A 0 flag means the map was null when written, so no size or entries
                        // follow.
                        null

                    } else {
                        // The size is read only after a 1 flag. The map is presized with it, and
                        // LinkedHashMap keeps entries in the order they were written, so iteration
                        // order survives the round trip.
                        val standingsSize = readInt()
                        val standingsMap = LinkedHashMap<String, TournamentInnerStandingResponse>(standingsSize)
                        for (i in 0 until standingsSize) {
                            // The key is read before the value, matching the writer. The !! holds
                            // because the source map's keys are non-null Strings.
                            standingsMap[readString()!!] = TournamentInnerStandingResponse.CREATOR.createFromParcel(this)
                        }
                        standingsMap

                    },
                    if (readInt() == 0) {
                        null

                    } else {
                        // Same flag, size and entry layout as standings, but keyed by Int?.
                        val segmentsSize = readInt()
                        val segmentsMap = LinkedHashMap<Int?, RatingSegmentResponse>(segmentsSize)
                        for (i in 0 until segmentsSize) {
                            // Mirrors the writer's per-key flag. A 0 yields a null key, and the
                            // segment follows immediately.
                            val segmentKey = if (readInt() == 0) null else readInt()
                            segmentsMap[segmentKey] = RatingSegmentResponse.CREATOR.createFromParcel(this)
                        }
                        segmentsMap

                    },
                    if (readInt() == 0) {
                        null

                    } else {
                        // The count read here is the one written before the elements. A count of 0
                        // gives an empty, non-null list.
                        val periodsSize = readInt()
                        val periodsList = ArrayList<RatingPeriod>(periodsSize)

                        for (i in 0 until periodsSize) {
                            // Each RatingPeriod consumes exactly the ints and strings its own
                            // writer produced before the next one starts.
                            periodsList.add(RatingPeriod.CREATOR.createFromParcel(this))
                        }

                        periodsList

                    },
                    if (readInt() == 0) null else Icons.CREATOR.createFromParcel(this),
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) {
                        null

                    } else {
                        // The likes list is rebuilt independently of the likesCount value read
                        // just before it.
                        val likesSize = readInt()
                        val likesList = ArrayList<InnerLikeResponse>(likesSize)

                        for (i in 0 until likesSize) {
                            likesList.add(InnerLikeResponse.CREATOR.createFromParcel(this))
                        }

                        likesList

                    },
                    readString(),
                    readString(),
                    if (readInt() == 0) {
                        null

                    } else {
                        // Fields are rebuilt in their written order by Field.CREATOR, one per
                        // counted entry.
                        val fieldsSize = readInt()
                        val fieldsList = ArrayList<Field>(fieldsSize)

                        for (i in 0 until fieldsSize) {
                            fieldsList.add(Field.CREATOR.createFromParcel(this))
                        }

                        fieldsList

                    },
                    if (readInt() == 0) {
                        null

                    } else {
                        // Packets follow fields in the parcel, matching the writer's order.
                        val packetsSize = readInt()
                        val packetsList = ArrayList<PacketResponse>(packetsSize)

                        for (i in 0 until packetsSize) {
                            packetsList.add(PacketResponse.CREATOR.createFromParcel(this))
                        }

                        packetsList

                    },
                    if (readInt() == 0) {
                        null

                    } else {
                        // Teams are read after packets and before the member, in writer order.
                        val teamsSize = readInt()
                        val teamsList = ArrayList<TournamentDetailsTeam>(teamsSize)

                        for (i in 0 until teamsSize) {
                            teamsList.add(TournamentDetailsTeam.CREATOR.createFromParcel(this))
                        }

                        teamsList

                    },
                    if (readInt() == 0) null else TournamentMember.CREATOR.createFromParcel(this),
                    createStringArrayList(),
                    createStringArrayList(),
                    if (readInt() == 0) {
                        null

                    } else {
                        // The list is sized from the parcel, and each element's own flag decides
                        // between null and a TopFiveUserInner, keeping nulls at their original
                        // positions.
                        val snippetSize = readInt()
                        val snippetList = ArrayList<TopFiveUserInner?>(snippetSize)

                        for (i in 0 until snippetSize) {
                            snippetList.add(if (readInt() == 0) null else TopFiveUserInner.CREATOR.createFromParcel(this))
                        }

                        snippetList

                    },
                    readString()!!,
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) {
                        null

                    } else {
                        // Leagues come after teamSize, which was read just above with the usual
                        // Int? flag.
                        val leaguesSize = readInt()
                        val leaguesList = ArrayList<LeagueResponse>(leaguesSize)

                        for (i in 0 until leaguesSize) {
                            leaguesList.add(LeagueResponse.CREATOR.createFromParcel(this))
                        }

                        leaguesList

                    },
                    if (readInt() == 0) false else true,
                    if (readInt() == 0) false else true,
                    readInt(),
                    readInt(),
                    readString(),
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt() != 0)
        }

        /**
         * Returns an array of the requested size filled with nulls, for Parcel code that reads
         * arrays of this type.
         */
        override fun newArray(size: Int) = arrayOfNulls<TournamentDetailsResponse?>(size)

    }
}
