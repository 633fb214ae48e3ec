// Stand-in for the HERE maps SDK (com.here.android.mpa), which no registry here serves: only the members the app calls.
package com.here.android.mpa.common;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Delivers no positions of its own: the last known position stays null until one is set. */
public class PositioningManager {
    public enum LocationMethod { NONE, GPS, NETWORK, INDOOR, GPS_NETWORK, GPS_NETWORK_INDOOR }

    public enum LocationStatus { AVAILABLE, OUT_OF_SERVICE, TEMPORARILY_UNAVAILABLE }

    public interface OnPositionChangedListener {
        void onPositionUpdated(LocationMethod method, GeoPosition position, boolean isMapMatched);

        void onPositionFixChanged(LocationMethod method, LocationStatus status);
    }

    private static PositioningManager instance;
    private final List<WeakReference<OnPositionChangedListener>> listeners = new ArrayList<>();
    private GeoPosition lastKnownPosition;
    private boolean active;

    public static PositioningManager getInstance() {
        if (instance == null) instance = new PositioningManager();
        return instance;
    }

    public void addListener(WeakReference<OnPositionChangedListener> listener) {
        listeners.add(listener);
    }

    public boolean start(LocationMethod method) {
        active = true;
        return true;
    }

    public void stop() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    public GeoPosition getLastKnownPosition() {
        return lastKnownPosition;
    }
}
