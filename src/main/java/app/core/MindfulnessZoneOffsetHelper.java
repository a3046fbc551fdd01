/*
 * Static helper that sets the end zone offset on a Health Connect mindfulness session record
 * builder.
 */
package app.core;

import android.health.connect.datatypes.MindfulnessSessionRecord;

import java.time.ZoneOffset;

public final class MindfulnessZoneOffsetHelper {
    public static void applyEndZoneOffset(MindfulnessSessionRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setEndZoneOffset(zoneOffset);
    }
}
