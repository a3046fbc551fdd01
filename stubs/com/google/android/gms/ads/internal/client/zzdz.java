package com.google.android.gms.ads.internal.client;

import android.os.IBinder;

// Stand-in for the Google Mobile Ads SDK's video controller stub (zzdz): only local (in-process) controllers are served.
public final class zzdz {
    public static zzea zzb(IBinder binder) {
        return binder == null ? null : (zzea) binder.queryLocalInterface(zzea.DESCRIPTOR);
    }
}
