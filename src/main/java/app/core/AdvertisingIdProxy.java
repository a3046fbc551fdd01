/*
 * Binder client proxy for the advertising-ID service. Each call obtains a data Parcel, writes the
 * service's interface token, sends it through transactAndRead with a transaction code, reads one
 * value from the reply and recycles the reply before returning.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteProxy implements AdvertisingIdApi {
    public AdvertisingIdProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        // Transaction code 1 carries nothing but the token, and the reply holds the ID as a
        // string, which is null if the service wrote null.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        Parcel reply = transactAndRead(1, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        Parcel reply = transactAndRead(6, data);
        int marker = Utils.value;
        // Any nonzero int in the reply counts as true; only 0 gives false.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final boolean getLimitAdTrackingFlag() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        int marker = Utils.value;
        // Unlike the other two calls, this one sends an int argument of 1 after the token, under
        // transaction code 2.
        data.writeInt(1);
        Parcel reply = transactAndRead(2, data);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}
