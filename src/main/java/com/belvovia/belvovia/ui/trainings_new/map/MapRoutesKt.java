/*
 * Draws recorded routes on a HERE map and provides a Compose widget that hosts the map fragment.
 * drawRoutes clears the map, turns each route's TrackPoints into GeoCoordinates, frames the map on
 * the route's padded bounding box and adds a polyline made by createPolyline. MapWidget remembers
 * a boolean state that starts false and a coroutine scope tied to the composition, reads the
 * Context from the composition locals, and hands these and the routes to the fragment callback
 * FullMapFragmentKt$MapWidget$1. It registers FullMapFragmentKt$MapWidget$2 so the widget can run
 * again with the same routes.
 */
package com.belvovia.belvovia.ui.trainings_new.map;

import kotlinx.collections.immutable.ImmutableList;
import helpers.ComposeHelpers;
import com.belvovia.belvovia.domain.model.TrackPoint;

import android.content.Context;

import androidx.compose.foundation.layout.F0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.L;
import androidx.compose.runtime.Z_2;
import androidx.compose.runtime.i_2;
import androidx.compose.runtime.j0_2;
import androidx.compose.runtime.r_2;
import androidx.compose.runtime.w0_2;
import androidx.compose.runtime.x_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.fragment.compose.c_2;

import com.belvovia.belvovia.ui.util.extensions.MapExtensionsKt;
import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.Map;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.A_2;

public abstract class MapRoutesKt {
    /**
     * Clears the map and draws every route with more than one point, zooming to each in turn.
     */
    public static final void drawRoutes(Context context, Map map, ImmutableList immutableList) {
        // A null map is accepted: coordinates are still built, but nothing is cleared, framed or
        // drawn.
        if (map != null) {
            map.removeAllMapObjects();
        }
        Iterator immutableIterator = immutableList.iterator();
        while (immutableIterator.hasNext()) {
            Iterable iterable = (List) immutableIterator.next();
            // Presized to the route's point count when it is known, otherwise to 10.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                TrackPoint trackPoint = (TrackPoint) it.next();
                arrayList.add(new GeoCoordinate(trackPoint.location.getLatitude(), trackPoint.location.getLongitude()));
            }
            // Routes with zero or one point are converted but never framed or drawn.
            if (map != null && arrayList.size() > 1) {
                GeoBoundingBox boundingBoxContainingGeoCoordinates = GeoBoundingBox.getBoundingBoxContainingGeoCoordinates(arrayList);
                if (boundingBoxContainingGeoCoordinates != null) {
                    // The padding is half the box's corner-to-corner distance. For a 1000 m
                    // diagonal, expand receives 500 for both arguments, which leaves a margin
                    // around the route.
                    float fDistanceTo = ((float) boundingBoxContainingGeoCoordinates.getBottomRight().distanceTo(boundingBoxContainingGeoCoordinates.getTopLeft())) * 0.5f;
                    boundingBoxContainingGeoCoordinates.expand(fDistanceTo, fDistanceTo);
                    // Each drawn route re-centres and re-zooms the map, so with several routes the
                    // last one drawn sets the final view.
                    map.setCenter(boundingBoxContainingGeoCoordinates.getCenter(), Map.Animation.NONE);
                    map.zoomTo(boundingBoxContainingGeoCoordinates, Map.Animation.LINEAR, -1.0f);
                    // The polyline is added only when a bounding box could be made.
                    map.addMapObject(MapExtensionsKt.createPolyline(context, arrayList));
                }
            }
        }
    }

    public static final void MapWidget(ImmutableList routes, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.X(1961672641);
        // Remembered boolean state, initially false.
        composerImpl.W(112762803);
        Object flagValue = composerImpl.K();
        Z_2 empty = i_2.a;
        // The value is created only when the slot holds the empty marker, so later recompositions
        // keep the same state object.
        if (flagValue == empty) {
            flagValue = r_2.F(Boolean.FALSE, Z_2.f);
            composerImpl.f0(flagValue);
        }
        j0_2 flagState = (j0_2) flagValue;
        composerImpl.q(false);
        // Remembered coroutine scope bound to this composition.
        Object scopeValue = composerImpl.K();
        // The scope holder is likewise built only once and then reused across recompositions.
        Object scopeHolder = scopeValue == empty
                ? ComposeHelpers.rememberScopeHolder(L.g(EmptyCoroutineContext.INSTANCE, composerImpl), composerImpl)
                : scopeValue;
        A_2 scope = ((x_2) scopeHolder).a;
        Context context = (Context) composerImpl.k(AndroidCompositionLocals_androidKt.b);
        // The map fragment callback gets the remembered scope, the context, the routes and the
        // flag state.
        c_2.a(AndroidXMapFragment.class, F0_2.c, null, null, new FullMapFragmentKt$MapWidget$1(scope, context, routes, flagState), composerImpl, 56, 12);
        w0_2 scopeUpdateScopeS = composerImpl.s();
        // When an update scope exists, it gets a lambda holding routes and i, so MapWidget can be
        // called again with the same arguments.
        if (scopeUpdateScopeS != null) {
            scopeUpdateScopeS.d = new FullMapFragmentKt$MapWidget$2(routes, i);
        }
    }
}
