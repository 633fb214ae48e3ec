/*
 * Ties notification kinds to numeric action ids that arrive from outside the app.
 */
package com.belvovia.belvovia.common.constants

enum class NotificationActionType(val actionId: Int) {
    FRIEND_REQUEST(actionId = 101),
    FRIEND_REQUEST_ACCEPTED(actionId = 102),
    FRIEND_DELETED(actionId = 103),
    NEW_COMMENT(actionId = 111),
    NEW_LIKE(actionId = 112),
    NEW_COMPLAIN(actionId = 113),
    GOT_BONUSES(actionId = 121),
    GOT_AWARD(actionId = 122),
    TOURNAMENT_REGISTRATION(actionId = 141),
    TOURNAMENT_FINISHED(actionId = 142),
    /**
     * Ids are not in declaration order (203 comes before 151), so map by actionId, never by
     * ordinal.
     */
    TOURNAMENT_REGISTRATION_ACCEPTED(actionId = 203),
    NICE_BUY(actionId = 151),
    NEW_ARTICLE(actionId = 161),
    IMPORTED_ACTIVITIES(actionId = 400)
}
