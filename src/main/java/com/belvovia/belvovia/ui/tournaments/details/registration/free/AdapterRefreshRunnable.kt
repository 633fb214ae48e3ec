/*
 * Runs notifyDataSetChanged on the wrapped adapter each time the Runnable executes.
 */
package com.belvovia.belvovia.ui.tournaments.details.registration.free

class AdapterRefreshRunnable(
    private val adapter: TournamentTeamsAdapter
) : Runnable {

    override fun run() {
        adapter.notifyDataSetChanged()
    }
}
