package app.core;

import java.util.ArrayList;

/**
 * A repeated field. EMPTY is shared, so a message copies it before adding.
 */
public final class ProtoList extends ArrayList {
    public static final ProtoList EMPTY = new ProtoList(0, false);
    public final boolean modifiable;

    public ProtoList(int capacity, boolean modifiable) {
        super(capacity);
        this.modifiable = modifiable;
    }

    public boolean isModifiable() {
        return this.modifiable;
    }

    public ProtoList withCapacity(int capacity) {
        ProtoList list = new ProtoList(capacity, true);
        list.addAll(this);
        return list;
    }
}
