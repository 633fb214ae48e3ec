/*
 * Subtype of ImmutableSet that repeats MappedMarker and adds no members.
 */
package app.collections;

import java.util.Collection;

import app.markers.MappedMarker;

public interface ImmutableSetMarker extends ImmutableSet, Collection, MappedMarker {
}
