package app.core;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteCreatorProxy extends RemoteCreatorBase {
    @Override
    public final Object getRemoteCreator(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
        // A local implementation is reused directly; otherwise the binder is wrapped for this
        // descriptor.
        return iInterfaceQueryLocalInterface instanceof RemoteCreator ? (RemoteCreator) iInterfaceQueryLocalInterface : new RemoteCreator(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
    }

    public RemoteCreatorProxy(String str) {
        super(str);
    }
}
