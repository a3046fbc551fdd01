package app.core;

// Stand-in for the ads SDK's flag source (the ads service is not rebuilt; README "Stand-ins").
public final class FlagSource {
    public static final FlagSource INSTANCE = new FlagSource();
    private final Flags flags = new Flags();

    public Flags get() {
        return flags;
    }
}
