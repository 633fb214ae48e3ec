package com.belvovia.belvovia.common.constants

enum class NominationType(private val id: Int?) {
    TEAM(10),
    TEAM_PROFI(14),
    LIKES(5),
    ULTRA(11),
    REGULARITY(12),
    OTHER(null),
    // The rating screens' own row kinds: they come with no id (the screens name them directly), so
    // fromId, which stops at OTHER, never gives them.
    ABSOLUT_CLASSIFICATION(null),
    TEAM_DETAILS(null),
    STEPS(null);

    fun getId(): Int? = id

    val isTeamBased: Boolean get() = this == TEAM || this == TEAM_PROFI

    val isStep: Boolean get() = this == STEPS

    fun isOtherSport(): Boolean = this == OTHER

    companion object {
        /**
         * Unknown ids fall back to OTHER. A null id matches OTHER's own null id.
         */
        fun fromId(id: Int?) = values().firstOrNull { it.getId() == id } ?: NominationType.OTHER
    }
}
