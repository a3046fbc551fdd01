package app.core;

import java.util.Objects;

/** The keys (offset 0) or values (offset 1) of an ArrayImmutableMap table, as a list. */
public final class ValuesView extends ImmutableListBase {
    public final int offset;
    public final Object[] table;

    public ValuesView(int offset, Object[] table) {
        super(0);
        this.offset = offset;
        this.table = table;
    }

    @Override
    public Object get(int index) {
        Objects.checkIndex(index, size());
        return table[2 * index + offset];
    }

    @Override
    public int size() {
        return table.length / 2;
    }
}
