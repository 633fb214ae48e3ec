// Stand-in for the HERE maps SDK (com.here.android.mpa), which no registry here serves: only the members the app calls.
package com.here.android.mpa.common;

public interface OnEngineInitListener {
    enum Error { NONE, UNKNOWN }

    void onEngineInitializationCompleted(Error error);
}
