/*
 * Binder interface with a single success notification that may throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback extends IInterface {
    void onSuccess() throws RemoteException;
}
