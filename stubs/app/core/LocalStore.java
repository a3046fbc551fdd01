package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class LocalStore {
    public final Object[] parts;

    public LocalStore(Object... parts) {
        this.parts = parts;
    }
}
