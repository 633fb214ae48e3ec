/*
 * Lists the kinds of registration field, each constant carrying a lowercase string id next to its
 * name.
 */
package com.belvovia.belvovia.data.network.model.response

enum class TournamentRegistrationFieldType(val id: String) {
    PERSONNEL_NUMBER("personnel_number"),
    SHIRT_SIZE("shirt_size"),
    SUBDIVISION("subdivision"),
    SUBDIVISION_FREE("subdivision_free"),
    SPORT_CATEGORY("sport_category"),
    PARTICIPATION_TYPE("participation_type"),
    TEAM_ID("team_id"),
    ACCEPT_RULES("accept_rules")
}
