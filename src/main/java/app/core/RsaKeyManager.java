package app.core;

public final class RsaKeyManager {
    public static final KeyTypeDescriptor DESCRIPTOR = new KeyTypeDescriptor();
}
