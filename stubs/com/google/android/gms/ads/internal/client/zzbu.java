package com.google.android.gms.ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

// Stand-in for the Google Mobile Ads SDK's internal ad manager binder interface (zzbu): the listeners it holds.
public interface zzbu extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IAdManager";

    IInterface zzw() throws RemoteException;

    IInterface zzv() throws RemoteException;
}
