package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public class SignalDefaults {
    public static final Object OPTIONS = new Object();

    public static Object defaultOptions() {
        return OPTIONS;
    }
}
