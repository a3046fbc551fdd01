/*
 * Sends a string across a binder: send writes it into a parcel from obtainData and transacts it as
 * code 1, expecting no reply.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceProxy extends RemoteProxy implements MessageSender {
    public ServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    @Override // app.core.MessageSender
    public final void send(String message) {
        Parcel parcel = obtainData();
        parcel.writeString(message);
        transactVoid(1, parcel);
    }
}
