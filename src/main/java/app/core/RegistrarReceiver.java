package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The one receiver a BroadcastRegistrar keeps registered. */
public final class RegistrarReceiver extends BroadcastReceiver {
    public final BroadcastRegistrar registrar;
    public final int kind;

    public RegistrarReceiver(BroadcastRegistrar registrar, int kind) {
        this.registrar = registrar;
        this.kind = kind;
    }

    // Broadcasts are received and ignored.
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
