package com.belvovia.belvovia.ui.tracker.model

import com.belvovia.belvovia.domain.model.Sport

/**
 * A sport in the tracker's sport list, marked when it is the one chosen.
 */
data class SelectableSport(val sport: Sport, val selected: Boolean)
