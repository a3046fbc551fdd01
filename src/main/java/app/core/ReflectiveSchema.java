/*
 * Bundles a message's RawMessageInfo with its helpers for instances, repeated fields, unknown
 * fields, extensions and maps into one ProtoSchema. The constructor only stores its arguments.
 * create is a static factory that passes the same arguments through unchanged, with no checks or
 * copying.
 */
package app.core;

public final class ReflectiveSchema implements ProtoSchema {
    public final RawMessageInfo info;
    public final InstanceFactory instances;
    public final ListHandler lists;
    public final FullUnknownFields unknownFields;
    public final FullExtensions extensions;
    public final MapSupport maps;

    public ReflectiveSchema(RawMessageInfo info, InstanceFactory instances, ListHandler lists, FullUnknownFields unknownFields, FullExtensions extensions, MapSupport maps) {
        this.info = info;
        this.instances = instances;
        this.lists = lists;
        this.unknownFields = unknownFields;
        this.extensions = extensions;
        this.maps = maps;
    }

    public static ReflectiveSchema create(RawMessageInfo info, InstanceFactory instances, ListHandler lists, FullUnknownFields unknownFields, FullExtensions extensions, MapSupport maps) {
        return new ReflectiveSchema(info, instances, lists, unknownFields, extensions, maps);
    }
}
