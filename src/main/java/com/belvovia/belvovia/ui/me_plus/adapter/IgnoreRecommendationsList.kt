package com.belvovia.belvovia.ui.me_plus.adapter

// Bind block that does nothing with the payloads.
object IgnoreRecommendationsList : (List<Any>) -> Unit {
    /**
     * Empty body, so any bind, with or without payloads, changes nothing.
     */
    override fun invoke(payloads: List<Any>) {
    }
}
