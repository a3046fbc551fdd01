/*
 * A RemoteProxy subclass that adds nothing and passes its binder and descriptor straight through.
 */
package app.core;

import android.os.IBinder;

public final class RemoteCreator extends RemoteProxy {
    public RemoteCreator(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
