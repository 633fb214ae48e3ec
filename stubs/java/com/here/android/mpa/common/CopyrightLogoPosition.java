// Stand-in for the HERE maps SDK (com.here.android.mpa), which no registry here serves: only the members the app calls.
package com.here.android.mpa.common;

public enum CopyrightLogoPosition { BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT }
