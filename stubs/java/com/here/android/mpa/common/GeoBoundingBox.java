// Stand-in for the HERE maps SDK (com.here.android.mpa), which no registry here serves: only the members the app calls.
package com.here.android.mpa.common;

import java.util.List;

public class GeoBoundingBox {
    private GeoCoordinate topLeft;
    private GeoCoordinate bottomRight;

    public GeoBoundingBox(GeoCoordinate topLeft, GeoCoordinate bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    /** The smallest box holding all the coordinates, or null for an empty list. */
    public static GeoBoundingBox getBoundingBoxContainingGeoCoordinates(List<GeoCoordinate> coordinates) {
        if (coordinates == null || coordinates.isEmpty()) return null;
        double north = -90, south = 90, west = 180, east = -180;
        for (GeoCoordinate c : coordinates) {
            north = Math.max(north, c.getLatitude());
            south = Math.min(south, c.getLatitude());
            west = Math.min(west, c.getLongitude());
            east = Math.max(east, c.getLongitude());
        }
        return new GeoBoundingBox(new GeoCoordinate(north, west), new GeoCoordinate(south, east));
    }

    public GeoCoordinate getCenter() {
        return new GeoCoordinate((topLeft.getLatitude() + bottomRight.getLatitude()) / 2,
                (topLeft.getLongitude() + bottomRight.getLongitude()) / 2);
    }

    public GeoCoordinate getTopLeft() {
        return topLeft;
    }

    public GeoCoordinate getBottomRight() {
        return bottomRight;
    }

    /** Widens the box by [width] and [height] metres, half on each side. */
    public void expand(float width, float height) {
        double dLat = height / 2 / 111320.0;
        double dLng = width / 2 / (111320.0 * Math.max(0.01, Math.cos(Math.toRadians(getCenter().getLatitude()))));
        topLeft = new GeoCoordinate(topLeft.getLatitude() + dLat, topLeft.getLongitude() - dLng);
        bottomRight = new GeoCoordinate(bottomRight.getLatitude() - dLat, bottomRight.getLongitude() + dLng);
    }
}
