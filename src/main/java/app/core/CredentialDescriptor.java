package app.core;

import java.util.List;

/** A public key credential known to the caller: its type, id and the transports that reach it. */
public final class CredentialDescriptor {
    public final String type;
    public final byte[] id;
    public final List transports;

    public CredentialDescriptor(String type, byte[] id, List transports) {
        this.type = type;
        this.id = id;
        this.transports = transports;
    }
}
