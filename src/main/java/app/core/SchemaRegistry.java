/*
 * Singleton cache that returns one ProtoSchema per message class and builds it on the first
 * request. The class must be a lite message, or a full message when the full runtime class is
 * present. A wrapper schema or a reflective schema is then chosen from the message info. When two
 * threads build at once, the first schema stored for a class is the one every caller gets.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final ConcurrentHashMap<Class<?>, ProtoSchema<?>> cache = new ConcurrentHashMap<>();
    public final SchemaFactoryHolder registry = new SchemaFactoryHolder(1);

    public final <T> ProtoSchema<T> schemaFor(Class<T> messageType) {
        if (messageType == null) {
            throw new NullPointerException("messageType");
        }
        // Fast path: a cached schema is returned without any checks or building.
        ProtoSchema<T> cached = (ProtoSchema<T>) this.cache.get(messageType);
        if (cached != null) {
            return cached;
        }
        Class<?> fullMessageClass = UnknownFieldSupport.fullMessageClass;
        // When fullMessageClass is null, any class that is not a lite message passes this check
        // and goes on to the full-runtime branches.
        if (!GeneratedMessageLite.class.isAssignableFrom(messageType)) {
            if (fullMessageClass != null && !fullMessageClass.isAssignableFrom(messageType)) {
                throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
            }
        }
        RawMessageInfo info = this.registry.factory.infoFor(messageType);
        ProtoSchema schema;
        // A wrapper schema wraps the info's prototype with the unknown-field and extension support
        // of the matching runtime; in the full case it throws IllegalStateException when full
        // extension support is null.
        if (info.usesWrapperSchema()) {
            if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
                schema = new WrapperSchema<>(UnknownFieldSupport.liteUnknownFields, ExtensionSupport.liteExtensions, info.prototype());
            } else {
                FullUnknownFields unknownFields = UnknownFieldSupport.fullUnknownFields;
                FullExtensions extensions = ExtensionSupport.fullExtensions;
                if (extensions == null) {
                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                }
                schema = new WrapperSchema<>(unknownFields, extensions, info.prototype());
            }
        } else if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
            // Messages of kind NO_EXTENSIONS get a null extension handler, and every other kind
            // gets the lite extension support.
            switch (info.kind()) {
                case NO_EXTENSIONS:
                    schema = ReflectiveSchema.create(info, InstanceFactories.lite, ListSupport.lite, UnknownFieldSupport.liteUnknownFields, null, MapSupport.lite);
                    break;
                default:
                    schema = ReflectiveSchema.create(info, InstanceFactories.lite, ListSupport.lite, UnknownFieldSupport.liteUnknownFields, ExtensionSupport.liteExtensions, MapSupport.lite);
                    break;
            }
        } else {
            switch (info.kind()) {
                case NO_EXTENSIONS:
                    schema = ReflectiveSchema.create(info, InstanceFactories.full, ListSupport.full, UnknownFieldSupport.fullUnknownFields, null, MapSupport.full);
                    break;
                default: {
                    InstanceFactory instanceFactory = InstanceFactories.full;
                    ListHandler listHandler = ListSupport.full;
                    FullUnknownFields unknownFields = UnknownFieldSupport.fullUnknownFields;
                    FullExtensions extensions = ExtensionSupport.fullExtensions;
                    if (extensions == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    schema = ReflectiveSchema.create(info, instanceFactory, listHandler, unknownFields, extensions, MapSupport.full);
                    break;
                }
            }
        }
        // If another thread stored a schema for this class first, that one is returned and the one
        // just built is dropped.
        ProtoSchema previous = this.cache.putIfAbsent(messageType, schema);
        if (previous != null) {
            return previous;
        }
        return schema;
    }
}
