package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds FieldDescriptor properties. The generated encoders nest one call per field, tag 1 innermost.
 */
public final class Descriptors {
    public static HashMap withProperty(Class type, Object value) {
        HashMap properties = new HashMap();
        properties.put(type, value);
        return properties;
    }

    /** The next field's tag; the previous field's properties come in only to keep the order. */
    public static ProtobufAnnotation tag(Object previous, int tag) {
        return new ProtobufAnnotation(tag);
    }

    public static Map build(Map properties) {
        return Collections.unmodifiableMap(new HashMap(properties));
    }
}
