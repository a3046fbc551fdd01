package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

// Stand-in for the Google Mobile Ads SDK's internal video controller binder interface (zzea).
public interface zzea extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IVideoController";
}
