/*
 * Static helpers that forward to Android health record and read-request builders, plus two methods
 * with empty bodies.
 */
package app.core;

import android.health.connect.ReadRecordsRequestUsingFilters;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.SexualActivityRecord;
import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import java.time.Instant;
import java.time.ZoneOffset;

public final class HealthRecordBuilders2 {
    public static SexualActivityRecord.Builder createSexualActivityBuilder(Metadata metadata, Instant instant, int sexualActivityProtectionUsed) {
        // Arguments go to the builder constructor in the same order: metadata, time, then the
        // protection-used value.
        return new SexualActivityRecord.Builder(metadata, instant, sexualActivityProtectionUsed);
    }

    public static void doNothing() {}

    public static void setAscending(ReadRecordsRequestUsingFilters.Builder builder, boolean ascending) {
        // Changes the given builder in place and returns nothing, so the caller keeps using the
        // same builder.
        builder.setAscending(ascending);
    }

    /**
     * Sets the end offset on the builder passed in and returns nothing.
     */
    public static void setEndZoneOffset(TotalCaloriesBurnedRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setEndZoneOffset(zoneOffset);
    }

    public static void skip() {}
}
