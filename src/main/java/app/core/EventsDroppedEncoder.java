package app.core;

import java.io.IOException;
import java.util.HashMap;

public final class EventsDroppedEncoder implements Encoder {
    public static final EventsDroppedEncoder INSTANCE = new EventsDroppedEncoder();
    public static final FieldDescriptor eventsDroppedCountDescriptor;
    public static final FieldDescriptor reasonDescriptor;

    static {
        final HashMap hashMap = Maps.mapOf(ClientMetrics.class, new IntAnnotation(1));
        eventsDroppedCountDescriptor = new FieldDescriptor("eventsDroppedCount", MessageDisplayer.toProperties(hashMap));
        final HashMap hashMap2 = Maps.mapOf(ClientMetrics.class, new IntAnnotation(3));
        reasonDescriptor = new FieldDescriptor("reason", MessageDisplayer.toProperties(hashMap2));
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        final ClientMetricsData clientMetricsData = (ClientMetricsData)o;
        ((ProtoWriter)o2).add(EventsDroppedEncoder.eventsDroppedCountDescriptor, clientMetricsData.eventsDroppedCount);
        ((ProtoWriter)o2).addObject(EventsDroppedEncoder.reasonDescriptor, clientMetricsData.reason);
    }
}
