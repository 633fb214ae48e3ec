/*
 * Base fragment that ties an optional HERE PositioningManager to the lifecycle. Positioning starts
 * on resume, using GPS, network and indoor methods, and stops on pause; paused records which of
 * the two states was entered last.
 */
package com.belvovia.belvovia.ui.util;

import androidx.fragment.app.Fragment;

import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.mapping.Map;

public class MapPositioningFragment extends Fragment {
    /**
     * Not assigned here; while it is null, resume and pause only update paused.
     */
    public PositioningManager positioningManager;
    public boolean paused;
    public Map map;

    public MapPositioningFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (positioningManager != null) {
            positioningManager.start(PositioningManager.LocationMethod.GPS_NETWORK_INDOOR);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (positioningManager != null) {
            positioningManager.stop();
        }
        paused = true;
    }

}
