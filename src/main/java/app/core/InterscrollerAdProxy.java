/*
 * Wraps a remote binder under the mediation interscroller ad descriptor and adds no calls of its
 * own.
 */
package app.core;

import android.os.IBinder;

public final class InterscrollerAdProxy extends RemoteProxy implements InterscrollerAd {
    public InterscrollerAdProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd");
    }
}
