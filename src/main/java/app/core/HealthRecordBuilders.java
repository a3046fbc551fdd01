/*
 * Static helpers for Android Health Connect record builders. One constructs a
 * SleepSessionRecord.Builder, and each of the others sets a single zone offset or nutrient Mass on
 * a builder it is given. The setters change that builder and return nothing, so callers keep using
 * their own reference.
 */
package app.core;

import android.health.connect.datatypes.LeanBodyMassRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.StepsRecord;
import android.health.connect.datatypes.units.Mass;

import java.time.Instant;
import java.time.ZoneOffset;

public final class HealthRecordBuilders {
    /**
     * Returns a new builder on each call, seeded with the metadata and the session's start and
     * end.
     */
    public static SleepSessionRecord.Builder newSleepSessionBuilder(Metadata metadata, Instant startTime, Instant endTime) {
        return new SleepSessionRecord.Builder(metadata, startTime, endTime);
    }

    /**
     * Has an empty body and changes no state.
     */
    public static void doNothing() {
    }

    public static void setLeanBodyMassZoneOffset(LeanBodyMassRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setZoneOffset(zoneOffset);
    }

    public static void setNutritionVitaminB6(NutritionRecord.Builder builder, Mass vitaminB6) {
        builder.setVitaminB6(vitaminB6);
    }

    /**
     * Sets the end offset only. The start offset of a nutrition record is not touched here.
     */
    public static void setNutritionEndZoneOffset(NutritionRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setEndZoneOffset(zoneOffset);
    }

    /**
     * As with nutrition, only the end offset of a steps record is set.
     */
    public static void setStepsEndZoneOffset(StepsRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setEndZoneOffset(zoneOffset);
    }

    public static void setNutritionCalcium(NutritionRecord.Builder builder, Mass calcium) {
        builder.setCalcium(calcium);
    }
}
