package com.onesignal.location.internal.permissions;

/** Stand-in for OneSignal's location permission listener (SDK not served). */
public interface ILocationPermissionChangedHandler {
    void onLocationPermissionChanged(boolean enabled);
}
