package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public class NativeVideoLoader {
    public AdInfo adInfo;

    public static class AdInfo {
        public VideoOptions videoOptions;
    }
}
