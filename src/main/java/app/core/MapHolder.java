package app.core;

/** A MapBackedCollection viewing a map; the map keeps its entry count. */
public abstract class MapHolder<E> extends MapBackedCollection<E> {
    public Backing map;

    public static final class Backing {
        public int count;
    }
}
