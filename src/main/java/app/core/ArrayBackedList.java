package app.core;

import java.util.Objects;

public final class ArrayBackedList extends ImmutableListBase {
    public static final ArrayBackedList EMPTY;

    static {
        ArrayBackedList emptyList = new ArrayBackedList(0, new Object[0]);
        EMPTY = emptyList;
    }

    public final transient Object[] elements;
    public final transient int length;

    public ArrayBackedList(final int length, final Object[] elements) {
        super(0);
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyIntoArray(final Object[] destination) {
        Object[] elements = this.elements;
        int length = this.length;
        System.arraycopy(elements, 0, destination, 0, length);
        return length;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final Object get(final int n) {
        Objects.checkIndex(n, this.length);
        Object e = this.elements[n];
        Objects.requireNonNull(e);
        return e;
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
