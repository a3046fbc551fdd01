/*
 * A binder interface whose calls return an id string and two boolean flags, each able to throw
 * RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdApi extends IInterface {
    String getAdvertisingId() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    boolean getLimitAdTrackingFlag() throws RemoteException;
}
