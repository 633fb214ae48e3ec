/*
 * Holds a goal as parsed by Gson and lets it travel through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: id, handler, params,
 * scoreData, scoreDescription, the progress map, bonuses, then name. Each nullable Int or nested
 * object is preceded by an int flag, where 0 means null and 1 means a value follows. Strings are
 * written directly.
 */
package com.belvovia.belvovia.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class GoalResponse(
    val id: Int?,
    val handler: String?,
    val params: GoalParams?,
    @SerializedName("score") val scoreData: ScoreData?,
    @SerializedName("score_description") val scoreDescription: String?,
    val progress: Map<String, GoalProgress>,
    val bonuses: Int?,
    val name: String? = null,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GoalResponse> {
            override fun createFromParcel(source: Parcel): GoalResponse {
                // A 0 flag means writeToParcel wrote no value after it, so the second readInt is
                // only reached when the flag is 1.
                val id = if (source.readInt() == 0) null else source.readInt()
                val handler = source.readString()
                val params = if (source.readInt() == 0) null else GoalParams.CREATOR.createFromParcel(source)
                val scoreData = if (source.readInt() == 0) null else parcelableCreator<ScoreData>().createFromParcel(source)
                val scoreDescription = source.readString()
                // This count is the one written before the entries in writeToParcel. For example,
                // a map with two entries gives 2, then key, value, key, value.
                val size = source.readInt()
                // LinkedHashMap keeps the pairs in the order they were written, which is the
                // iteration order of the sender's map.
                val map = LinkedHashMap<String, GoalProgress>(size)
                repeat(size) {
                    // The key is asserted non-null because it was written from the non-null String
                    // keys of progress.
                    val key = source.readString()!!
                    val value = GoalProgress.CREATOR.createFromParcel(source)
                    map[key] = value
                }
                // bonuses comes after the map entries, so the map loop must consume exactly size
                // pairs first.
                val bonuses = if(source.readInt() == 0) null else source.readInt()
                val name = source.readString()

                // The arguments are passed by position and must follow the constructor's parameter
                // order.
                return GoalResponse(
                    id,
                    handler,
                    params,
                    scoreData,
                    scoreDescription,
                    map,
                    bonuses,
                    name,
                )
            }

            override fun newArray(size: Int): Array<GoalResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reordering a field here, or adding one on this side only, shifts every later read in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Nullable values are preceded by a presence flag
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            writeString(handler)
            if (params == null) {
                writeInt(0)
            } else {
                writeInt(1)
                params.writeToParcel(dest, flags)
            }
            if (scoreData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                scoreData.writeToParcel(dest, flags)
            }
            writeString(scoreDescription)
            val size = progress.size
            // Writing the count before the entries is what lets the reader size its loop.
            writeInt(size)
            progress.forEach {
                writeString(it.key)
                it.value.writeToParcel(dest, flags)
            }
            if (bonuses == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(bonuses)
            }
            writeString(name)
        }
    }
}
