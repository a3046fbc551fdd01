/*
 * Immutable list view over the first length slots of an array, with a shared empty instance. The
 * base class reaches the backing array and its start and end bounds through the internal
 * accessors.
 */
package app.core;

import java.util.Objects;

public final class ArrayBackedList extends ImmutableListBase {
    public static final ArrayBackedList EMPTY;

    static {
        EMPTY = new ArrayBackedList(0, new Object[0]);
    }

    public final transient Object[] elements;
    public final transient int length;

    /**
     * Keeps the caller's array without copying it, so the caller must not change it afterwards.
     * length may be smaller than the array.
     */
    public ArrayBackedList(final int length, final Object[] elements) {
        super(0);
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyIntoArray(final Object[] destination) {
        // The destination must have room for length elements starting at index 0. Returns how many
        // elements were written.
        System.arraycopy(this.elements, 0, destination, 0, this.length);
        return this.length;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final Object get(final int index) {
        // Checks the index against length, not the array size, so slots past length stay hidden. A
        // null slot makes get throw.
        Objects.checkIndex(index, this.length);
        Object element = this.elements[index];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
