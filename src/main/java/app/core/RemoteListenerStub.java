package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbu;

/** Stub of the ad-view-loaded listener: call 1 carries the ad manager and the wrapped context. */
public abstract class RemoteListenerStub extends BinderStub {
    protected RemoteListenerStub(String descriptor) {
        super(descriptor);
    }

    public abstract void onAdViewLoaded(zzbu adManager, RemoteWrapper remoteWrapper) throws RemoteException;

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        if (code != 1) {
            return false;
        }
        IBinder manager = data.readStrongBinder();
        RemoteWrapper wrapper = RemoteWrappers.asInterface(data.readStrongBinder());
        // Only an ad manager of this process is taken; one of another process comes through as null.
        onAdViewLoaded(manager == null ? null : (zzbu) manager.queryLocalInterface(zzbu.DESCRIPTOR), wrapper);
        reply.writeNoException();
        return true;
    }
}
