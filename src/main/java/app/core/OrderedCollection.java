package app.core;

import java.util.Comparator;

/** A collection kept in the order of its comparator. */
public interface OrderedCollection {
    Comparator comparator();
}
