package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LiteMessageTest {
    static final class Probe extends GeneratedMessageLite {
        static final Probe DEFAULT = new Probe();

        static {
            registerDefaultInstance(Probe.class, DEFAULT);
        }

        @Override
        public Object dynamicMethod(int method, GeneratedMessageLite other) {
            return new RawMessageInfo(DEFAULT, "\u0000", new Object[0]);
        }
    }

    @Test
    public void builderCopiesOnWriteAfterBuild() {
        ByteBlob first = new ByteBlob(new byte[] {1});
        MessageBuilder builder = PayloadMessage.newBuilder();
        builder.copyOnWrite();
        ((PayloadMessage) builder.instance).setPayload(first);
        PayloadMessage built = (PayloadMessage) builder.build();
        builder.copyOnWrite();
        ((PayloadMessage) builder.instance).setPayload(ByteBlob.EMPTY);
        assertSame(first, built.getPayload());
        assertSame(ByteBlob.EMPTY, ((PayloadMessage) builder.build()).getPayload());
        assertSame(ByteBlob.EMPTY, ((PayloadMessage) ((DefaultInstance) PayloadMessage.defaultParser()).defaultInstance).getPayload());
    }

    @Test
    public void enumFieldsMapUnknownNumbers() {
        MessageBuilder builder = ModeSettingsMessage.newBuilder();
        ModeSettingsMessage message = (ModeSettingsMessage) builder.instance;
        message.setFirstType(Mode.SHA256);
        message.setSecondType(Mode.UNRECOGNIZED);
        assertEquals(Mode.SHA256, message.getFirstType());
        assertEquals(Mode.UNRECOGNIZED, message.getSecondType());
        SettingsMessage settings = new SettingsMessage();
        assertEquals(1, settings.getMode());
        settings.setMode(3);
        assertEquals(3, settings.getMode());
    }

    @Test
    public void schemasAreCachedPerClass() {
        ProtoSchema schema = SchemaRegistry.INSTANCE.schemaFor(Probe.class);
        assertTrue(schema instanceof ReflectiveSchema);
        assertSame(schema, SchemaRegistry.INSTANCE.schemaFor(Probe.class));
        assertThrows(StringIndexOutOfBoundsException.class, () -> SchemaRegistry.INSTANCE.schemaFor(PayloadMessage.class));
    }

    @Test
    public void bytesMapToAParsedMessage() {
        byte[] bytes = {8, 1};
        assertSame(bytes, ((ParsedMessage) new ByteArrayMapper(1).invoke(bytes)).input.buffer);
        assertThrows(NullPointerException.class, () -> new ByteArrayMapper(1).invoke(null));
    }
}
