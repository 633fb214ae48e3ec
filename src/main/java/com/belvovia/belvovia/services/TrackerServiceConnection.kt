/*
 * Keeps a reference to the bound TrackerLocationService while the connection is up, and clears it
 * when the system reports a disconnect.
 */
package com.belvovia.belvovia.services

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class TrackerServiceConnection : ServiceConnection {

    /**
     * Null before binding and after disconnection; callers must check it.
     */
    var service:TrackerLocationService? = null

    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
       // Bound to TrackerLocationService: cast the IBinder and get the service instance
        val binder = binder as TrackerLocationService.LocalBinder
        this.service = binder.getTrackerService()
    }
    override fun onServiceDisconnected(name: ComponentName) {
        service = null
    }

}
