package com.belvovia.belvovia

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/** The host's activity contexts carry no display; on a device an activity's context has the default one. */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
class ActivityDisplayShadow : ShadowContextImpl() {
    @Implementation
    fun getDisplay(): Display =
        (RuntimeEnvironment.getApplication().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
            .getDisplay(Display.DEFAULT_DISPLAY)
}
