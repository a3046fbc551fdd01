/*
 * Encoder that writes a ClientMetricsData value as two protobuf fields: eventsDroppedCount as a
 * long under tag 1, and reason as an object under tag 3. The two field descriptors are built once
 * in the static block and shared through the INSTANCE singleton.
 */
package app.core;

import java.io.IOException;

public final class EventsDroppedEncoder implements Encoder {
    public static final EventsDroppedEncoder INSTANCE = new EventsDroppedEncoder();
    public static final FieldDescriptor eventsDroppedCountDescriptor;
    public static final FieldDescriptor reasonDescriptor;

    static {
        eventsDroppedCountDescriptor = new FieldDescriptor("eventsDroppedCount", Descriptors.build(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1))));
        reasonDescriptor = new FieldDescriptor("reason", Descriptors.build(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(3))));
    }

    @Override
    public final void encode(final Object value, final Object context) throws IOException {
        // The value must be a ClientMetricsData and the context a ProtoWriter; any other type
        // fails with ClassCastException.
        final ClientMetricsData clientMetricsData = (ClientMetricsData)value;
        ((ProtoWriter)context).addLong(EventsDroppedEncoder.eventsDroppedCountDescriptor, clientMetricsData.eventsDroppedCount);
        ((ProtoWriter)context).addObject(EventsDroppedEncoder.reasonDescriptor, clientMetricsData.reason);
    }
}
