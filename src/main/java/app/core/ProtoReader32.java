package app.core;

import okio.Buffer;

/**
 * The reader adapters get for input held whole in memory; it reads as ProtoReader does.
 */
public final class ProtoReader32 extends ProtoReader {
    public ProtoReader32(Buffer source) {
        super(source);
    }
}
