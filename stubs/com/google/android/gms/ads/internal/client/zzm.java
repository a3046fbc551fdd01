package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

// Stand-in for the Google Mobile Ads SDK's ad request parcel (zzm); it carries no fields here.
public class zzm implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
