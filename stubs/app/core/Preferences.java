package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public class Preferences {
    public Format adFormat;
    public String adUnitId;

    public static class Format {
        public int type;
    }
}
