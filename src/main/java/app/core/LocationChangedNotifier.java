/*
 * Notifier consumer that delivers one captured Location to each LocationListener passed to it, by
 * calling onLocationChanged.
 */
package app.core;

import android.location.Location;
import android.location.LocationListener;

public final class LocationChangedNotifier implements Notifier.Consumer {
    public final Location location;

    public LocationChangedNotifier(final Location location) {
        this.location = location;
    }

    @Override
    public final void accept(final Object listener) {
        ((LocationListener)listener).onLocationChanged(this.location);
    }
}
