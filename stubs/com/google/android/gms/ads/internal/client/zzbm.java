package com.google.android.gms.ads.internal.client;

// Stand-in for the Google Mobile Ads SDK's internal ad loader binder base (zzbm).
public abstract class zzbm {
    public abstract void zze(zzm request);

    public abstract String zzf();

    public abstract boolean zzg();

    public abstract String zzh();

    public abstract void zzi(zzm request, int count);
}
