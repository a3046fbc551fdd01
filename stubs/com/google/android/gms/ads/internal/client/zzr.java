package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

// Stand-in for the Google Mobile Ads SDK's ad size parcel (zzr): the sizes and flag its readers use.
public class zzr implements Parcelable {
    public int zzb;
    public int zzc;
    public int zze;
    public int zzf;
    public boolean zzi;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(zzb);
        dest.writeInt(zzc);
        dest.writeInt(zze);
        dest.writeInt(zzf);
        dest.writeInt(zzi ? 1 : 0);
    }
}
