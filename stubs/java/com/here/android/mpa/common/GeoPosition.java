// Stand-in for the HERE maps SDK (com.here.android.mpa), which no registry here serves: only the members the app calls.
package com.here.android.mpa.common;

public class GeoPosition {
    private final GeoCoordinate coordinate;
    private final float latitudeAccuracy;
    private final float longitudeAccuracy;

    public GeoPosition(GeoCoordinate coordinate, float latitudeAccuracy, float longitudeAccuracy) {
        this.coordinate = coordinate;
        this.latitudeAccuracy = latitudeAccuracy;
        this.longitudeAccuracy = longitudeAccuracy;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    public float getLatitudeAccuracy() {
        return latitudeAccuracy;
    }

    public float getLongitudeAccuracy() {
        return longitudeAccuracy;
    }
}
