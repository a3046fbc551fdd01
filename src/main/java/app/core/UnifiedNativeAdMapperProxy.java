/*
 * Wraps a remote binder as a UnifiedNativeAdMapper, handing RemoteProxy the interface descriptor
 * string shown below.
 */
package app.core;

import android.os.IBinder;

public final class UnifiedNativeAdMapperProxy extends RemoteProxy implements UnifiedNativeAdMapper {
    public UnifiedNativeAdMapperProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
    }
}
