package app.core;

import java.io.IOException;
import java.util.Map;

/**
 * Writes one map entry as a nested message: its key as field 1, its value as field 2.
 */
public final class MapEntryEncoder implements Encoder {
    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    @Override
    public final void encode(Object value, Object context) throws IOException {
        Map.Entry entry = (Map.Entry) value;
        ((ProtoWriter) context).addObject(ProtobufWriter.keyTag, entry.getKey()).addObject(ProtobufWriter.valueTag, entry.getValue());
    }
}
