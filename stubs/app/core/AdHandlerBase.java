package app.core;

import android.os.Bundle;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public abstract class AdHandlerBase {
    public abstract AdFuture loadAd(Preferences preferences, Bundle bundle, AdResponse response, LoadCallback callback);
}
