/*
 * A lite protobuf message of an AES-CMAC key, holding a config message, an int and a byte payload.
 * One default instance is made at class load and registered with GeneratedMessageLite. Parsing and
 * newBuilder start from that instance, and dynamicMethod answers the base class's numbered
 * requests.
 */
package app.core;

public final class AesCmacKeyProto extends GeneratedMessageLite<AesCmacKeyProto, MessageBuilder> implements MessageFactory {
    private static final AesCmacKeyProto defaultInstance;
    private static volatile MessageParser<AesCmacKeyProto> parser;
    private int bitField;
    private AesCmacParamsProto config;
    private int count;
    private ByteBlob payload = ByteBlob.EMPTY;

    static {
        AesCmacKeyProto instance = new AesCmacKeyProto();
        defaultInstance = instance;
        GeneratedMessageLite.registerDefaultInstance(AesCmacKeyProto.class, instance);
    }

    public static AesCmacKeyProto parseFrom(ByteBlob byteBlob, ExtensionRegistry extensionRegistry) {
        return (AesCmacKeyProto) GeneratedMessageLite.parseFrom(defaultInstance, byteBlob, extensionRegistry);
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) defaultInstance.createBuilder();
    }

    public final AesCmacParamsProto getConfig() {
        AesCmacParamsProto params = this.config;
        // An unset config reads as the default params, never as null.
        return params == null ? AesCmacParamsProto.getDefaultInstance() : params;
    }

    public final int getCount() {
        return this.count;
    }

    public final ByteBlob getPayload() {
        return this.payload;
    }

    public final void setConfig(AesCmacParamsProto params) {
        this.config = params;
        // Bit 1 of bitField records that a config was set; the other setters leave bitField alone.
        this.bitField |= 1;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setPayload(ByteBlob payload) {
        // getClass throws NullPointerException on a null payload before the field changes.
        payload.getClass();
        this.payload = payload;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite other) {
        // Codes count from 1. Code 1 returns byte 1, 3 the message info, 4 a new message, 5 a new
        // builder, 6 the default instance and 7 the parser. Code 2 and any other code reach throw
        // null, which raises NullPointerException.
        int n = method - 1;
        if (n == 0) {
            return (byte) 1;
        }
        if (n != 2) {
            if (n == 3) {
                return new AesCmacKeyProto();
            }
            if (n == 4) {
                return new MessageBuilder(defaultInstance);
            }
            if (n == 5) {
                return defaultInstance;
            }
            if (n != 6) {
                throw null;
            }
            // The parser is made at most once, under the class lock, and volatile lets other
            // threads see it fully built.
            MessageParser result = parser;
            if (result == null) {
                synchronized (AesCmacKeyProto.class) {
                    MessageParser current = parser;
                    if (current == null) {
                        current = new DefaultInstance(defaultInstance);
                        parser = current;
                    }
                    result = current;
                }
            }
            return result;
        }
        return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", "", ""});
    }
}
