package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/** Proxy for a RemoteWrapper of another process. */
public final class RemoteWrappers extends RemoteProxy implements RemoteWrapper {
    public RemoteWrappers(IBinder remote) {
        super(remote, DESCRIPTOR);
    }

    /** Reads a wrapper binder from a reply and recycles it: the local wrapper, else a proxy. */
    public static RemoteWrapper fromReply(Parcel reply) {
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return asInterface(binder);
    }

    public static RemoteWrapper asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof RemoteWrapper ? (RemoteWrapper) local : new RemoteWrappers(binder);
    }
}
