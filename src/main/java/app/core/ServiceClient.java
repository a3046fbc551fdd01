package app.core;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceClient extends ServiceProxyBase implements ServiceInterface {
    public ServiceClient(IBinder binder, String str) {
        super(binder, str);
    }

    @Override
    public final void unregister() {
        // Transaction 2 sends nothing beyond what obtainParcel writes.
        transact(2, obtainParcel());
    }

    @Override
    public final void register(String str) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        // Transaction 3 sends the string as its only argument.
        transact(3, obtainParcel);
    }
}
