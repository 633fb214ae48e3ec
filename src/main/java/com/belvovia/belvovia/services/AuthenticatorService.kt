/*
 * Bound service handing the account framework the binder of the AccountAuthenticator created in
 * onCreate.
 */
package com.belvovia.belvovia.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

class AuthenticatorService : Service() {

    private lateinit var authenticator:AccountAuthenticator
    /**
     * The service lifecycle runs onCreate first, so authenticator is set here.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return authenticator.iBinder!!
    }

    override fun onCreate() {
        super.onCreate()
        // Create a new authenticator object
        authenticator = AccountAuthenticator(this)
    }


}
