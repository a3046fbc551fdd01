package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class DataService {
    public final Object[] parts;

    public DataService(Object... parts) {
        this.parts = parts;
    }
}
