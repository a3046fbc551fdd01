/*
 * Value holder of six fields that converts to and from a Tuple6, mapping context, preferences,
 * extras, settings, listener and telemetry to slots first through sixth, in that order.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

public final class SessionParams {
    public final Context context;
    public final Preferences preferences;
    public final Bundle extras;
    public final Settings settings;
    public final SessionListener listener;
    public final TelemetryLogger telemetry;

    /**
     * Each slot is cast, so a tuple holding the wrong type in any slot throws ClassCastException;
     * toTuple reverses the mapping, and a round trip keeps the same references.
     */
    public SessionParams(Tuple6 tuple) {
        this.context = (Context) tuple.first;
        this.preferences = (Preferences) tuple.second;
        this.extras = (Bundle) tuple.third;
        this.settings = (Settings) tuple.fourth;
        this.listener = (SessionListener) tuple.fifth;
        this.telemetry = (TelemetryLogger) tuple.sixth;
    }

    public final Tuple6 toTuple() {
        Tuple6 tuple = new Tuple6();
        tuple.first = this.context;
        tuple.second = this.preferences;
        tuple.third = this.extras;
        tuple.fourth = this.settings;
        tuple.fifth = this.listener;
        tuple.sixth = this.telemetry;
        return tuple;
    }
}
