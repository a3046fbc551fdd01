package com.google.android.gms.ads.internal;

import android.view.View;

// Stand-in for the Google Mobile Ads SDK's internal click/interaction listener (zzg).
public interface zzg {
    void zza(View view);

    void zzb();

    void zzc();
}
