/*
 * Creates a Play services telemetry logging client scoped to the "mlkit:vision" API for the given
 * context, and keeps an id counter that starts at -1.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.common.internal.TelemetryLogging;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import java.util.concurrent.atomic.AtomicLong;

public final class VisionSession {

    /**
     * AtomicLong lets several threads read and update the id without locking.
     */
    public final AtomicLong lastId = new AtomicLong(-1L);

    public final TelemetryLoggingClient recognizer;


    public VisionSession(Context context) {
        TelemetryLoggingOptions options = TelemetryLoggingOptions.builder().setApi("mlkit:vision").build();
        recognizer = TelemetryLogging.getClient(context, options);
    }
}
