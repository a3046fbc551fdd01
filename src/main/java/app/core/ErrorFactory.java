package app.core;

import android.os.RemoteException;

/** The exception a callback fails with for a service error. */
public final class ErrorFactory {
    public static Exception toException(HealthError error) {
        return new RemoteException(error.code + ": " + error.message);
    }
}
