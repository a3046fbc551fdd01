/*
 * Abstract collection whose size reads count from the map of a MapHolder; a subclass that is not a
 * MapHolder fails with ClassCastException.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.Collection;
import kotlin.jvm.internal.markers.KMutableCollection;

public abstract class MapBackedCollection<E> extends AbstractCollection<E> implements Collection<E>, KMutableCollection {
    @Override
    public final int size() {
        MapHolder holder = (MapHolder) this;
        return holder.map.count;
    }
}
