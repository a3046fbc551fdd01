package com.google.android.gms.ads.internal.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the Google Mobile Ads SDK's flag values (zzba): server-set in the SDK; here every flag is off unless a test sets it.
public final class zzba {
    private static final zzba INSTANCE = new zzba();
    public final Map<Object, Object> values = new ConcurrentHashMap<>();

    public static zzba zzc() {
        return INSTANCE;
    }

    public Object get(Object flag) {
        return values.getOrDefault(flag, Boolean.FALSE);
    }
}
