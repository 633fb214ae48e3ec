// Stand-in for the HERE maps SDK (com.here.android.mpa), which no registry here serves: only the members the app calls.
package com.here.android.mpa.common;

public class Image {
    private int resourceId;

    public void setImageResource(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getImageResource() {
        return resourceId;
    }
}
