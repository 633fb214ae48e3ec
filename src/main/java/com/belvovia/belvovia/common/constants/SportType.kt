/*
 * Trackable sports, each with an id, a name and icon resource, a request interval, and flags for
 * pace and step display. The ids 1–7 match the sportId values of the same-named ActivityType
 * entries.
 */
package com.belvovia.belvovia.common.constants

import com.belvovia.belvovia.R

/**
 * requestInterval and isPace are private, so only code inside this enum can read them; isStep is
 * public.
 */
enum class SportType(
    val id: Int,
    val sportName: Int,
    val icon: Int,
    private val requestInterval: Long,
    private val isPace: Boolean,
    val isStep: Boolean) {
    RUNNING(id = 1, sportName = R.string.sport_running, icon = R.drawable.ic_result_run, requestInterval = 2000, isPace = true, isStep = true),
    SKI(id = 2, sportName = R.string.sport_skiing, icon = R.drawable.ic_result_ski_xcountry, requestInterval = 4000, isPace = true, isStep = false),
    CYCLING(id = 3, sportName = R.string.sport_cycling, icon = R.drawable.ic_result_bike, requestInterval = 4000, isPace = false, isStep = false),
    SWIMMING(id = 4, sportName = R.string.sport_swimming, icon = R.drawable.ic_result_swim, requestInterval = 2000, isPace = true, isStep = false),
    WALKING(id = 5, sportName = R.string.sport_walking, icon = R.drawable.ic_result_walk, requestInterval = 2000, isPace = false, isStep = true),
    SKATE(id = 6, sportName = R.string.sport_skating, icon = R.drawable.ic_result_skate, requestInterval = 2000, isPace = false, isStep = true),
    /**
     * This entry shares its name string and icon with SKI, so two entries can look the same on
     * screen; tell them apart by id.
     */
    APLINESKI(id = 7, sportName = R.string.sport_skiing, icon = R.drawable.ic_result_ski_xcountry, requestInterval = 2000, isPace = false, isStep = false);

    companion object
}
