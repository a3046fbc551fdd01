package app.core;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceProxy extends ServiceProxyBase implements ServiceInterface {
    public ServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override // app.core.ServiceInterface
    public final void send(String str) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        transact(1, parcel);
    }
}
