package app.core;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceProxy extends RemoteProxy implements MessageSender {
    public ServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override // app.core.MessageSender
    public final void send(String str) {
        Parcel parcel = obtainData();
        parcel.writeString(str);
        transactVoid(1, parcel);
    }
}
