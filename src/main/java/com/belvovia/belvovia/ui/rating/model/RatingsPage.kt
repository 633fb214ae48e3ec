/*
 * Pairs an Int title with one of three numbered rating types.
 */
package com.belvovia.belvovia.ui.rating.model

data class RatingsPage(val title: Int, val type: Type) {
    enum class Type(val id: Int) {
        TOURNAMENTS(0), GLOBAL(1), CLUBS(2)
    }
}
