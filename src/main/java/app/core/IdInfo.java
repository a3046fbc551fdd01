package app.core;

/** An App Set ID and its scope (1: this app). */
public final class IdInfo {
    public final String id;
    public final int scope;

    public IdInfo(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }
}
