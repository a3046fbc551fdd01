/*
 * RemoteProxy over a remote binder and its interface descriptor, adding nothing.
 */
package app.core;

import android.os.IBinder;

public final class NativeAppInstallAdMapper extends RemoteProxy {
    public NativeAppInstallAdMapper(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
