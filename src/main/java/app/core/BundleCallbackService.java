/*
 * Binder interface that dispatches a named request with Bundle extras, reporting through either a
 * result or a status listener.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleCallbackService extends IInterface {
    void dispatchForResult(String name, Bundle extras, ResultListener listener) throws RemoteException;

    void dispatchForStatus(String name, Bundle extras, StatusListener listener) throws RemoteException;
}
