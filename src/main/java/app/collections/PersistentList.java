/*
 * List type whose edits (append, appendAll, insertAt, replaceAt, removeAt, removeIf) each return a
 * PersistentList, plus a builder() method returning a separate type.
 */
package app.collections;

import java.util.Collection;

import app.functions.Function1;
import app.markers.MappedMarker;

public interface PersistentList extends ImmutableList2, Collection, MappedMarker {
    PersistentList removeIf(Function1 predicate);

    PersistentList insertAt(int index, Object element);

    androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.f_2 builder();

    PersistentList append(Object element);

    PersistentList appendAll(Collection elements);

    PersistentList removeAt(int index);

    PersistentList replaceAt(int index, Object element);
}
