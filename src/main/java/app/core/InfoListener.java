/*
 * Notifier consumer that casts each object it receives to a LocationListener and checks the
 * owner's manager, but makes no call on the listener.
 */
package app.core;

import android.location.LocationListener;

public final class InfoListener implements Notifier.Consumer {
    public final OwnerHost owner;

    public InfoListener(final OwnerHost owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Object o) {
        final LocationListener listener = (LocationListener)o;
        // Fails fast when the owner has no manager.
        this.owner.manager.getClass();
    }
}
