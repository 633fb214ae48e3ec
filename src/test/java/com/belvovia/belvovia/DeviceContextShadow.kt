package com.belvovia.belvovia

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.view.Display
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/** What the host's contexts lack and a device's have: an activity's default display, and bound services. */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
class DeviceContextShadow : ShadowContextImpl() {
    @Implementation
    fun getDisplay(): Display =
        (RuntimeEnvironment.getApplication().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
            .getDisplay(Display.DEFAULT_DISPLAY)

    /** Bound services start on the main thread and hand back their binder, as they do on a device. */
    @Implementation
    override fun bindService(intent: Intent, serviceConnection: ServiceConnection, flags: Int): Boolean {
        val component = intent.component ?: return super.bindService(intent, serviceConnection, flags)
        val type = Class.forName(component.className).asSubclass(Service::class.java)
        Handler(Looper.getMainLooper()).post {
            serviceConnection.onServiceConnected(component, Robolectric.buildService(type, intent).create().get().onBind(intent))
        }
        return true
    }

    /** A device calls no connection callback on unbind; onServiceDisconnected is for a service that dies. */
    @Implementation
    override fun unbindService(serviceConnection: ServiceConnection) {}
}
