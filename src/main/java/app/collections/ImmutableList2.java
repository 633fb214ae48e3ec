/*
 * Marker type joining List with MappedMarker; it declares no members.
 */
package app.collections;

import java.util.Collection;
import java.util.List;

import app.markers.MappedMarker;

public interface ImmutableList2 extends List, Collection, MappedMarker {
}
