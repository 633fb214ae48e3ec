// Stand-in for the HERE maps SDK (com.here.android.mpa), which no registry here serves: only the members the app calls.
package com.here.android.mpa.mapping;

import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.here.android.mpa.common.CopyrightLogoPosition;
import com.here.android.mpa.common.OnEngineInitListener;

/** An empty fragment whose engine initialisation always succeeds. */
public class AndroidXMapFragment extends Fragment {
    private Map map;
    private CopyrightLogoPosition copyrightLogoPosition = CopyrightLogoPosition.BOTTOM_CENTER;

    public void init(OnEngineInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            map = new Map();
            listener.onEngineInitializationCompleted(OnEngineInitListener.Error.NONE);
        });
    }

    public Map getMap() {
        return map;
    }

    public CopyrightLogoPosition getCopyrightLogoPosition() {
        return copyrightLogoPosition;
    }

    public void setCopyrightLogoPosition(CopyrightLogoPosition copyrightLogoPosition) {
        this.copyrightLogoPosition = copyrightLogoPosition;
    }
}
