package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.health.connect.HealthConnectException;
import android.health.connect.HealthPermissions;
import android.health.connect.InsertRecordsResponse;
import android.health.connect.ReadRecordsRequestUsingFilters;
import android.health.connect.ReadRecordsResponse;
import android.health.connect.TimeInstantRangeFilter;
import android.health.connect.datatypes.InstantRecord;
import android.health.connect.datatypes.IntervalRecord;
import android.health.connect.datatypes.Record;
import android.health.connect.internal.datatypes.utils.RecordMapper;
import android.health.connect.internal.datatypes.utils.RecordTypePermissionCategoryMapper;
import android.os.OutcomeReceiver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Stand-in for the device's Health Connect service (the platform's HealthConnectManager), which
 * Robolectric does not run. Records are kept in memory for the application; like the service, each
 * call fails with ERROR_SECURITY unless the app holds the record type's read or write permission,
 * and inserted records get a new id.
 */
public final class DeviceHealthConnect {
    private static DeviceHealthConnect instance;
    private final Context context;
    private final List<Record> records = new ArrayList<>();

    private DeviceHealthConnect(Context context) {
        this.context = context;
    }

    public static synchronized DeviceHealthConnect get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new DeviceHealthConnect(app);
        return instance;
    }

    public synchronized void insertRecords(List<Record> list, Executor executor,
                                           OutcomeReceiver<InsertRecordsResponse, HealthConnectException> callback) {
        for (Record record : list) {
            HealthConnectException denied = denied(record.getClass(), true);
            if (denied != null) {
                executor.execute(() -> callback.onError(denied));
                return;
            }
        }
        for (Record record : list) {
            record.getMetadata().setId(UUID.randomUUID().toString());
            records.add(record);
        }
        executor.execute(() -> callback.onResult(new InsertRecordsResponse(list)));
    }

    /** The records of the request's type whose time, or start time, is in its range. */
    public synchronized <T extends Record> void readRecords(ReadRecordsRequestUsingFilters<T> request, Executor executor,
                                                            OutcomeReceiver<ReadRecordsResponse<T>, HealthConnectException> callback) {
        HealthConnectException denied = denied(request.getRecordType(), false);
        if (denied != null) {
            executor.execute(() -> callback.onError(denied));
            return;
        }
        TimeInstantRangeFilter range = (TimeInstantRangeFilter) request.getTimeRangeFilter();
        List<T> found = new ArrayList<>();
        for (Record record : records) {
            Instant time = record instanceof InstantRecord ? ((InstantRecord) record).getTime()
                    : ((IntervalRecord) record).getStartTime();
            if (request.getRecordType().isInstance(record) && !time.isBefore(range.getStartTime())
                    && time.isBefore(range.getEndTime())) {
                found.add(request.getRecordType().cast(record));
            }
        }
        executor.execute(() -> callback.onResult(new ReadRecordsResponse<>(found, -1)));
    }

    private HealthConnectException denied(Class<? extends Record> type, boolean write) {
        int category = RecordTypePermissionCategoryMapper.getHealthPermissionCategoryForRecordType(
                RecordMapper.getInstance().getRecordType(type));
        String permission = write ? HealthPermissions.getHealthWritePermission(category)
                : HealthPermissions.getHealthReadPermission(category);
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) return null;
        return new HealthConnectException(HealthConnectException.ERROR_SECURITY, "Caller doesn't have " + permission);
    }
}
