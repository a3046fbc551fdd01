/*
 * Turns a binder into a RemoteCreator for the native ad view holder delegate creator interface. A
 * null binder gives null; a local implementation that is already a RemoteCreator is returned as it
 * is; otherwise the binder is wrapped in a new RemoteCreator under that interface name.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteCreatorProxy extends RemoteCreatorBase {
    @Override
    public final Object getRemoteCreator(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
        return local instanceof RemoteCreator ? (RemoteCreator) local : new RemoteCreator(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
    }

    public RemoteCreatorProxy(String className) {
        super(className);
    }
}
