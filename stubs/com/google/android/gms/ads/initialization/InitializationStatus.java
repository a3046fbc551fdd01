package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

// Stand-in for the Google Mobile Ads SDK's InitializationStatus: the stand-in has no mediation adapters.
public final class InitializationStatus {
    public Map<String, Object> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
