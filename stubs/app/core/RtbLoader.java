package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public interface RtbLoader {
    Object createAd(AdRequest request, AdResponse response, RtbParams params);

    void loadRewardedAd(AdRequest request, AdResponse response, RtbParams params);
}
