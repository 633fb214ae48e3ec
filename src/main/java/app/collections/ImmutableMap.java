/*
 * Map type paired with PersistentMap, whose build() returns a PersistentMap.
 */
package app.collections;

import java.util.Map;

import app.markers.MappedMarker;

public interface ImmutableMap extends Map, MappedMarker {
    PersistentMap build();
}
