package app.core;

import android.os.IBinder;
import android.os.RemoteException;

/** A call to make on a service's binder once it is connected. */
public abstract class ConnectionRequest {
    public final ServiceRef serviceRef;

    protected ConnectionRequest(ServiceRef serviceRef) {
        this.serviceRef = serviceRef;
    }

    public final ServiceRef getServiceRef() {
        return serviceRef;
    }

    public abstract void execute(IBinder binder) throws RemoteException;
}
