package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class AdListenerPair {
    public final RewardedAdWrapper first;
    public final Object second;

    public AdListenerPair(RewardedAdWrapper first, Object second) {
        this.first = first;
        this.second = second;
    }
}
