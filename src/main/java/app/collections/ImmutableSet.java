/*
 * Marker type joining Set with MappedMarker; it declares no members.
 */
package app.collections;

import java.util.Collection;
import java.util.Set;

import app.markers.MappedMarker;

public interface ImmutableSet extends Set, Collection, MappedMarker {
}
