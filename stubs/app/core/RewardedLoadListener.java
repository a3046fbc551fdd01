package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class RewardedLoadListener {
    public final RewardedRtbLoader loader;
    public final RtbParams params;

    public RewardedLoadListener(RewardedRtbLoader loader, RtbParams params) {
        this.loader = loader;
        this.params = params;
    }
}
