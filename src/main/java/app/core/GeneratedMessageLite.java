package app.core;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the lite protobuf messages. dynamicMethod(n, ..) answers case n - 1: 0 initialized,
 * 2 schema info, 3 new instance, 4 new builder, 5 default instance, 6 parser.
 */
public abstract class GeneratedMessageLite<M, B> implements Cloneable {
    public static final ConcurrentHashMap<Class, GeneratedMessageLite> defaultInstances = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class type, GeneratedMessageLite instance) {
        defaultInstances.put(type, instance);
    }

    /** Parsing follows a message's schema, and the schema strings of these messages were not kept. */
    public static <T extends GeneratedMessageLite> T parseFrom(T defaultInstance, ByteBlob data, ExtensionRegistry registry) {
        throw new UnsupportedOperationException("No schema to parse " + defaultInstance.getClass().getName());
    }

    /** Serializing follows the schema too. */
    public final ByteBlob toByteString() {
        throw new UnsupportedOperationException("No schema to serialize " + getClass().getName());
    }

    public abstract Object dynamicMethod(int method, GeneratedMessageLite other);

    public final Object createBuilder() {
        return dynamicMethod(5, null);
    }

    public final MessageParser getParserForType() {
        return (MessageParser) dynamicMethod(7, null);
    }

    /** A copy that shares no repeated field with this message. */
    @Override
    public GeneratedMessageLite clone() {
        try {
            GeneratedMessageLite copy = (GeneratedMessageLite) super.clone();
            for (Field field : getClass().getDeclaredFields()) {
                if (field.getType() == ProtoList.class) {
                    field.setAccessible(true);
                    ProtoList list = (ProtoList) field.get(copy);
                    field.set(copy, list.withCapacity(list.size()));
                }
            }
            return copy;
        } catch (CloneNotSupportedException | IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
