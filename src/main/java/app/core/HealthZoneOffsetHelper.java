/*
 * Static helper that sets a zone offset on a Health Connect VO2 max record builder; noOp does
 * nothing.
 */
package app.core;

import android.health.connect.datatypes.Vo2MaxRecord;

import java.time.ZoneOffset;

public final class HealthZoneOffsetHelper {
    public static void noOp() {}

    public static void applyZoneOffset(Vo2MaxRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setZoneOffset(zoneOffset);
    }
}
