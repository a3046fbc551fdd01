/*
 * Binder proxy that sends transaction 2 to unregister and transaction 3 with a string to register,
 * under the descriptor given at construction.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceClient extends RemoteProxy implements ServiceInterface {
    public ServiceClient(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public final void unregister() {
        // Transaction 2 sends nothing beyond what obtainData writes.
        transactVoid(2, obtainData());
    }

    @Override
    public final void register(String str) {
        // The string is written after whatever obtainData wrote; Parcel records a null string as a
        // null marker.
        Parcel data = obtainData();
        data.writeString(str);
        transactVoid(3, data);
    }
}
