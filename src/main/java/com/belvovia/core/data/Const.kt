/*
 * Collects shared constants: Android permission sets chosen by the running SDK level, string keys,
 * text symbols, size limits, time spans in milliseconds and default values. The permission arrays
 * are built once when the object is first used, so each one holds what the running device needs
 * rather than a fixed list.
 */
package com.belvovia.core.data

import android.Manifest
import android.os.Build

object Const {

    // PERMISSION
    val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.ACCESS_NETWORK_STATE
    )

    /**
     * On API 29 (Q) and above this is all five location permissions plus background location, six
     * in all; below Q it is the same array as LOCATION_PERMISSIONS.
     */
    val BACKGROUND_LOCATION_PERMISSIONS =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LOCATION_PERMISSIONS + arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            LOCATION_PERMISSIONS
        }

    /**
     * Empty below Q, so a request built from it asks for nothing on older devices.
     */
    val FITNESS_ACTIVITY_PERMISSIONS =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(Manifest.permission.ACTIVITY_RECOGNITION)
        } else {
            emptyArray()
        }

    /**
     * Only API 33 (TIRAMISU) and above get a notification permission; older devices get an empty
     * array.
     */
    val NOTIFICATION_PERMISSIONS =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            emptyArray()
        }

    /**
     * API 33 and above ask for image media access; older devices fall back to reading external
     * storage.
     */
    val PHOTOS_PERMISSIONS =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }


    // KEYS
    const val TOURNAMENT_TEAM = "tournament_team"
    const val TOURNAMENT_INFO = "tournament_info"
    const val TOURNAMENT_ID = "tournament_id"
    const val CHALLENGE_ID = "challenge_id"
    const val IS_EDITING = "is_editing"
    const val SHOW_LOGIN_LAYOUT = "show_login_layout"
    const val LOCAL_USER_ID = "local_user_id"
    const val CAPTAIN_TEAM = "captain_team"
    const val IS_FROM_MENU = "is_from_menu"
    const val IS_FROM_FEED = "isFromFeed"
    const val SHOULD_ANIMATE = "should_animate"


    // BASIC SYMBOLS
    const val DOT = "."
    const val DASH = "-"
    const val PERCENT = "%"
    const val COMMA = ","
    const val SPACE = " "
    const val PLUS = "+"
    const val SLASH = "/"
    const val NEW_LINE = "\n"
    const val ASTERISK = "*"

    // BASIC NUMBERS
    const val ZERO = 0
    /**
     * Upper and lower bound of a title text size range; the maximum is 6 above the minimum.
     */
    const val MAX_TITLE_TEXT_SIZE = 26
    const val MIN_TITLE_TEXT_SIZE = 20
    const val DESCRIPTION_MAX_CHARS = 300


    // MAP
    const val MAP_PADDING_PIXELS = 20


    // TIME
    const val ONE_SECOND = 1000L
    /**
     * Because ONE_SECOND is a Long, every derived span is a Long: ONE_MINUTE is 60,000, ONE_HOUR
     * 3,600,000 and ONE_DAY 86,400,000 milliseconds.
     */
    const val ONE_MINUTE = 60 * ONE_SECOND
    const val ONE_HOUR = 60 * ONE_MINUTE
    const val ONE_DAY = 24 * ONE_HOUR

    // DEFAULTS
    const val DEFAULT_PICTURE_EXTENSION = "jpeg"
    const val EMPTY_STRING = ""


    // LINKS
    const val SUPPORT_BOT_LINK = "https://t.me/example_support_bot"
    const val STRAVA_LINK = "https://www.strava.com/"
}
