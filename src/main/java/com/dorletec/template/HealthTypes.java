package com.dorletec.template;

import android.health.connect.HealthPermissions;
import android.health.connect.datatypes.DistanceRecord;
import android.health.connect.datatypes.ExerciseSessionRecord;
import android.health.connect.datatypes.HeartRateRecord;
import android.health.connect.datatypes.Record;
import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.StepsRecord;
import android.health.connect.datatypes.TotalCaloriesBurnedRecord;
import android.health.connect.datatypes.WeightRecord;

import java.util.List;

/** The health data types of AppMint.health.types: their Health Connect records and permissions. */
public final class HealthTypes {
    public static final List<Type> ALL = List.of(
            new Type("steps", StepsRecord.class, HealthPermissions.READ_STEPS, HealthPermissions.WRITE_STEPS),
            new Type("distance", DistanceRecord.class, HealthPermissions.READ_DISTANCE, HealthPermissions.WRITE_DISTANCE),
            new Type("calories", TotalCaloriesBurnedRecord.class, HealthPermissions.READ_TOTAL_CALORIES_BURNED,
                    HealthPermissions.WRITE_TOTAL_CALORIES_BURNED),
            new Type("heartRate", HeartRateRecord.class, HealthPermissions.READ_HEART_RATE, HealthPermissions.WRITE_HEART_RATE),
            new Type("sleep", SleepSessionRecord.class, HealthPermissions.READ_SLEEP, HealthPermissions.WRITE_SLEEP),
            new Type("weight", WeightRecord.class, HealthPermissions.READ_WEIGHT, HealthPermissions.WRITE_WEIGHT),
            new Type("exercise", ExerciseSessionRecord.class, HealthPermissions.READ_EXERCISE, HealthPermissions.WRITE_EXERCISE));

    /** The type with this id, or null for an unknown id. */
    public static Type byId(String id) {
        for (Type type : ALL) {
            if (type.id.equals(id)) return type;
        }
        return null;
    }

    public static final class Type {
        public final String id;
        public final Class<? extends Record> recordClass;
        public final String readPermission;
        public final String writePermission;

        Type(String id, Class<? extends Record> recordClass, String readPermission, String writePermission) {
            this.id = id;
            this.recordClass = recordClass;
            this.readPermission = readPermission;
            this.writePermission = writePermission;
        }
    }
}
