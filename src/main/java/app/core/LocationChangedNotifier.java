package app.core;

import android.location.Location;

public final class LocationChangedNotifier implements Notifier.Consumer {
    public final Location location;

    public LocationChangedNotifier(final Location location) {
        this.location = location;
    }

    @Override
    public final void accept(final Object o) {
        ((LocationListener)o).onLocationChanged(this.location);
    }
}
