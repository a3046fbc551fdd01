package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public abstract class AdComponent {
    public ValueSource impressionProvider;
    public ValueSource clickProvider;
    public ValueSource assetProvider;
    public ValueSource trackingProvider;
    public ValueSource errorSinks;
    public ValueSource formatProvider;
    public Parent parent;
    public ValueSource cacheProvider;
    public ValueSource errorSink;
    public ValueSource viewProvider;
    public ValueSource reportProvider;

    public abstract Object getAdInfo();

    public abstract Object getRewardedAd();

    public static class Parent {
        public ValueSource configProvider;
    }
}
