// Stand-in for the HERE maps SDK (com.here.android.mpa), which no registry here serves: only the members the app calls.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import java.util.ArrayList;
import java.util.List;

/** Keeps the map state and objects in memory; draws nothing. */
public class Map {
    public enum Animation { NONE, LINEAR, BOW }

    public enum Projection { MERCATOR, GLOBE }

    private final List<MapObject> mapObjects = new ArrayList<>();
    private final PositionIndicator positionIndicator = new PositionIndicator();
    private GeoCoordinate center;
    private double zoomLevel;
    private String mapScheme;
    private Projection projectionMode = Projection.MERCATOR;

    public void setCenter(GeoCoordinate center, Animation animation) {
        this.center = center;
    }

    public GeoCoordinate getCenter() {
        return center;
    }

    /**
     * Only recentres on the box's midpoint and leaves the zoom level unchanged, unlike the HERE
     * SDK, which also zooms so the box fits the view.
     */
    public void zoomTo(GeoBoundingBox boundingBox, Animation animation, float orientation) {
        center = boundingBox.getCenter();
    }

    public Map setZoomLevel(double zoomLevel) {
        this.zoomLevel = zoomLevel;
        return this;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    public Map setProjectionMode(Projection projectionMode) {
        this.projectionMode = projectionMode;
        return this;
    }

    /**
     * The padding values are dropped here; the HERE SDK applies them to the view.
     */
    public Map setPadding(int left, int top, int right, int bottom) {
        return this;
    }

    public String getMapScheme() {
        return mapScheme;
    }

    public void setMapScheme(String mapScheme) {
        this.mapScheme = mapScheme;
    }

    public boolean addMapObject(MapObject mapObject) {
        return mapObjects.add(mapObject);
    }

    public boolean removeMapObject(MapObject mapObject) {
        return mapObjects.remove(mapObject);
    }

    public boolean removeAllMapObjects() {
        mapObjects.clear();
        return true;
    }

    public PositionIndicator getPositionIndicator() {
        return positionIndicator;
    }
}
