package app.core;

import com.google.android.gms.ads.AdFormat;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class RewardedAdWrapper {
    public final AdResponse response;
    public final RewardedAdProxy proxy;
    public final AdFormat format;

    public RewardedAdWrapper(AdResponse response, RewardedAdProxy proxy, AdFormat format) {
        this.response = response;
        this.proxy = proxy;
        this.format = format;
    }

    public Object adInfo;
}
