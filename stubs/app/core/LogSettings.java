package app.core;

import java.util.function.Supplier;

// Stand-in for the ads SDK's logging flag (the ads service is not rebuilt; README "Stand-ins"): verbose logging is off.
public final class LogSettings {
    public static final Supplier<Boolean> verbose = () -> Boolean.FALSE;
}
