/*
 * Intercepts HealthConnectManager so insert and read work on one static in-memory list, which is
 * dropped when a manager is built for a different application context; every record's write
 * permission is checked before any is stored, so a batch with one denied type stores nothing.
 */
package app.core;

import android.app.SystemServiceRegistry;
import android.content.Context;
import android.content.pm.PackageManager;
import android.health.connect.HealthConnectException;
import android.health.connect.HealthConnectManager;
import android.health.connect.HealthPermissions;
import android.health.connect.HealthServicesInitializer;
import android.health.connect.InsertRecordsResponse;
import android.health.connect.ReadRecordsRequest;
import android.health.connect.ReadRecordsRequestUsingFilters;
import android.health.connect.ReadRecordsResponse;
import android.health.connect.TimeInstantRangeFilter;
import android.health.connect.aidl.IHealthConnectService;
import android.health.connect.datatypes.InstantRecord;
import android.health.connect.datatypes.IntervalRecord;
import android.health.connect.datatypes.Record;
import android.health.connect.internal.datatypes.utils.RecordMapper;
import android.health.connect.internal.datatypes.utils.RecordTypePermissionCategoryMapper;
import android.os.OutcomeReceiver;

import java.lang.reflect.Constructor;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's Health Connect service, which Robolectric does not run: a Robolectric
 * shadow of the platform's HealthConnectManager, named with its Initializer in
 * src/test/resources/robolectric.properties. Records are kept in memory for the application; like the
 * service, each call fails with ERROR_SECURITY unless the app holds the record type's read or write
 * permission, and inserted records get a new id. (Robolectric's annotations are a provided
 * dependency: a build for a device leaves this class unused.)
 */
@Implements(HealthConnectManager.class)
public final class DeviceHealthConnect {
    private static Context application;
    private static final List<Record> records = new ArrayList<>();
    private Context context;

    /** Robolectric's ServiceManager has no Health Connect binder: the context's manager is made without one. */
    @Implements(HealthServicesInitializer.class)
    public static final class Initializer {
        @Implementation
        protected static void registerServiceWrappers() {
            SystemServiceRegistry.registerContextAwareService(Context.HEALTHCONNECT_SERVICE, HealthConnectManager.class,
                    (Context context) -> {
                        try {
                            Constructor<HealthConnectManager> constructor = HealthConnectManager.class.getDeclaredConstructor(Context.class, IHealthConnectService.class);
                            constructor.setAccessible(true);
                            return constructor.newInstance(context, null);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
        }
    }

    @Implementation
    protected void __constructor__(Context context, IHealthConnectService service) {
        this.context = context;
        synchronized (records) {
            if (application != context.getApplicationContext()) records.clear();
            application = context.getApplicationContext();
        }
    }

    @Implementation
    protected void insertRecords(List<Record> list, Executor executor,
                                 OutcomeReceiver<InsertRecordsResponse, HealthConnectException> callback) {
        for (Record record : list) {
            HealthConnectException denied = denied(record.getClass(), true);
            if (denied != null) {
                executor.execute(() -> callback.onError(denied));
                return;
            }
        }
        synchronized (records) {
            for (Record record : list) {
                record.getMetadata().setId(UUID.randomUUID().toString());
                records.add(record);
            }
        }
        executor.execute(() -> callback.onResult(new InsertRecordsResponse(list)));
    }

    /** The records of the request's type whose time, or start time, is in its range. */
    @Implementation
    protected <T extends Record> void readRecords(ReadRecordsRequest<T> request, Executor executor,
                                                  OutcomeReceiver<ReadRecordsResponse<T>, HealthConnectException> callback) {
        HealthConnectException denied = denied(request.getRecordType(), false);
        if (denied != null) {
            executor.execute(() -> callback.onError(denied));
            return;
        }
        // Only filter-based requests with an instant time range can be read here: a request by ids
        // or with a local time range fails with ClassCastException, though the platform accepts
        // both.
        TimeInstantRangeFilter range = (TimeInstantRangeFilter) ((ReadRecordsRequestUsingFilters<T>) request).getTimeRangeFilter();
        List<T> found = new ArrayList<>();
        synchronized (records) {
            for (Record record : records) {
                Instant time = record instanceof InstantRecord ? ((InstantRecord) record).getTime()
                        : ((IntervalRecord) record).getStartTime();
                if (request.getRecordType().isInstance(record) && !time.isBefore(range.getStartTime())
                        && time.isBefore(range.getEndTime())) {
                    found.add(request.getRecordType().cast(record));
                }
            }
        }
        // Every match comes back in one page, unlike the platform, which limits a page to the
        // request's page size.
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
