package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public interface FeatureFlag {
    boolean isEnabled();
}
