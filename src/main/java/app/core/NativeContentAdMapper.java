/*
 * RemoteProxy over a remote binder and its descriptor, with no methods of its own.
 */
package app.core;

import android.os.IBinder;

public final class NativeContentAdMapper extends RemoteProxy {
    public NativeContentAdMapper(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
