package app.core;

import java.io.IOException;
import java.util.HashMap;

public final class EventsDroppedEncoder implements Encoder {
    public static final EventsDroppedEncoder INSTANCE = new EventsDroppedEncoder();
    public static final FieldDescriptor eventsDroppedCountDescriptor;
    public static final FieldDescriptor reasonDescriptor;

    static {
        final HashMap hashMap = Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1));
        eventsDroppedCountDescriptor = new FieldDescriptor("eventsDroppedCount", Descriptors.build(hashMap));
        final HashMap hashMap2 = Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(3));
        reasonDescriptor = new FieldDescriptor("reason", Descriptors.build(hashMap2));
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        final ClientMetricsData clientMetricsData = (ClientMetricsData)o;
        ((ProtoWriter)o2).addLong(EventsDroppedEncoder.eventsDroppedCountDescriptor, clientMetricsData.eventsDroppedCount);
        ((ProtoWriter)o2).addObject(EventsDroppedEncoder.reasonDescriptor, clientMetricsData.reason);
    }
}
