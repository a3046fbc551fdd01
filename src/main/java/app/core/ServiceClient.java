package app.core;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceClient extends RemoteProxy implements ServiceInterface {
    public ServiceClient(IBinder binder, String str) {
        super(binder, str);
    }

    @Override
    public final void unregister() {
        // Transaction 2 sends nothing beyond what obtainParcel writes.
        transactVoid(2, obtainData());
    }

    @Override
    public final void register(String str) {
        Parcel obtainParcel = obtainData();
        obtainParcel.writeString(str);
        // Transaction 3 sends the string as its only argument.
        transactVoid(3, obtainParcel);
    }
}
