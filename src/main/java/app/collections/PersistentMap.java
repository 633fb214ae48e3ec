/*
 * Map type whose builder() yields an ImmutableMap, the reverse of ImmutableMap.build().
 */
package app.collections;

import java.util.Map;

import app.markers.MutableMapMarker;

public interface PersistentMap extends Map, MutableMapMarker {
    ImmutableMap builder();
}
