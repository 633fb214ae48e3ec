/*
 * Reads the launch mode extra from an Intent with a type check; null when absent.
 */
package com.belvovia.belvovia.ui.tracker;

import android.content.Intent;

import java.io.Serializable;

public abstract class TrackerIntentExtras {
    public static Serializable getLaunchMode(Intent intent) {
        return intent.getSerializableExtra("LAUNCH_MODE_KEY", TrackerActivity.LaunchMode.class);
    }
}
