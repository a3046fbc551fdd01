/*
 * Drives the client-side pieces of a health data service through Robolectric. Binder callbacks are
 * fed hand-built Parcel transactions and must complete futures or notify a listener. The
 * connection manager gets a shadowed bindService and a request queued on the main looper. The
 * record mapper turns interval and instant records into data-point protos. The connection test
 * also checks that an idle binding is released once looper time passes.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.util.concurrent.SettableFuture;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Health Connect client pieces: callback binders, the service connection manager, record mapping. */
@RunWith(RobolectricTestRunner.class)
public class HealthPiecesTest {
    /**
     * Lays the request out as an AIDL proxy would: the interface token, an int 1 marking a present
     * parcelable, then the value's own fields. The reply parcel is fresh and never read, and flag
     * 0 makes it a two-way call.
     */
    private static void transact(Binder stub, String descriptor, int code, Parcelable value) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        data.writeInt(1);
        value.writeToParcel(data, 0);
        // Rewinds to the start; without this the stub would read from the end of what was just
        // written.
        data.setDataPosition(0);
        stub.transact(code, data, Parcel.obtain(), 0);
    }

    @Test
    public void callbackBindersCompleteTheirFutures() throws Exception {
        // Each descriptor is this package prefix plus the callback interface name.
        String prefix = "androidx.health.platform.client.service.";
        PendingResult<DataRangeResponse> range = new PendingResult<>();
        // Code 1 delivers the success response; code 2, used below, delivers a HealthError
        // instead.
        transact(new ReadDataRangeCallback(range), prefix + "IReadDataRangeCallback", 1,
                new ReadDataRangeResponse(new DataRangeResponse(new byte[] {7})));
        assertArrayEquals(new byte[] {7}, range.get().bytes);

        SettableFuture<List<String>> inserted = SettableFuture.create();
        transact(new InsertDataCallback(inserted), prefix + "IInsertDataCallback", 1, new InsertDataResponse(List.of("id1")));
        assertEquals(List.of("id1"), inserted.get());

        PendingResult<DataRangeResponse> failed = new PendingResult<>();
        transact(new ReadDataRangeCallback(failed), prefix + "IReadDataRangeCallback", 2, new HealthError(4, "no permission"));
        try {
            failed.get();
            throw new AssertionError();
        } catch (ExecutionException e) {
            // The failure message joins the error code and text as "code: message", so 4 and "no
            // permission" give "4: no permission".
            assertEquals("4: no permission", e.getCause().getMessage());
        }

        List<Object> answers = new ArrayList<>();
        // Unlike the other callbacks this one reports to a listener, and the same instance takes
        // two transactions in a row.
        AggregateCallbackImpl aggregate = new AggregateCallbackImpl(new AggregateCallbackImpl.ResponseListener() {
            @Override
            public void onResponse(byte[] response) {
                answers.add(response[0]);
            }

            @Override
            public void onError(Exception error) {
                answers.add(error.getMessage());
            }
        });
        transact(aggregate, prefix + "IAggregateDataCallback", 1, new ResponseParcel(new byte[] {3}));
        transact(aggregate, prefix + "IAggregateDataCallback", 2, new HealthError(1, "gone"));
        // The first byte is stored boxed as a Byte, hence the (byte) cast in the expected list.
        assertEquals(List.of((byte) 3, "1: gone"), answers);
    }

    @Test
    public void requestsWaitForTheServiceAndAnIdleConnectionIsClosed() {
        Application app = RuntimeEnvironment.getApplication();
        Binder service = new Binder();
        // Registers the intent with the shadow application, so a bindService for it connects
        // straight to the local Binder.
        Intent bind = new Intent("androidx.health.ACTION_BIND_HEALTH_DATA_SERVICE").setPackage("com.google.android.apps.healthdata");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.google.android.apps.healthdata", "S"), service);
        List<String> calls = new ArrayList<>();
        // A request with no ServiceRef, used only as the listener carried inside the ServiceRef
        // below.
        ConnectionRequest listener = new ConnectionRequest(null) {
            @Override
            public void execute(IBinder binder) {
                calls.add("listener " + (binder == service));
            }
        };
        ServiceRef ref = new ServiceRef(bind.getPackage(), bind.getAction(), listener);
        ConnectionManager manager = new ConnectionManager(app, Looper.getMainLooper());
        // Message what 3 hands the request to the manager's handler. The asserted order shows the
        // request executes before the listener.
        manager.handler.sendMessage(Message.obtain(manager.handler, 3, new ConnectionRequest(ref) {
            @Override
            public void execute(IBinder binder) {
                calls.add("request " + (binder == service));
            }
        }));
        // Running the main looper performs the bind, the connection callback and the queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("request true", "listener true"), calls);
        // Right after the work finishes, the connection is still bound.
        assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());
        // Within 15 seconds of idle looper time the manager unbinds, exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void recordsMapToDataPoints() {
        RecordMetadata metadata = new RecordMetadata("uid1", new RecordMetadata.DataOrigin("com.example"),
                Instant.EPOCH, "c1", 2, new RecordDevice("Acme", null, 1), 0);
        // The +05:30 start offset becomes 5 × 3600 + 30 × 60 = 19800 seconds, and the null end
        // offset becomes 0.
        DataPointProto point = (DataPointProto) HealthRecordMapper.buildIntervalRecord(new IntervalRecord(metadata,
                Instant.ofEpochMilli(1000), ZoneOffset.ofHoursMinutes(5, 30), Instant.ofEpochMilli(2000), null)).build();
        assertEquals(List.of(1000L, 2000L, 19800, 0, "uid1", "com.example", 0L, "c1", 2L, "Acme", "", "WATCH", 0),
                List.of(point.startTimeMillis, point.endTimeMillis, point.startZoneOffsetSeconds, point.endZoneOffsetSeconds,
                        point.uid, point.dataOrigin.applicationId, point.updateTimeMillis, point.clientId, point.clientVersion,
                        point.device.manufacturer, point.device.model, point.device.type, point.recordingMethod));
        // A record with an empty uid and origin, a null client id and a null device still maps,
        // and UTC gives offset 0.
        DataPointProto instant = (DataPointProto) HealthRecordMapper.buildInstantRecord(new InstantRecord(new RecordMetadata("",
                new RecordMetadata.DataOrigin(""), Instant.ofEpochMilli(9), null, 0, null, 3), Instant.ofEpochMilli(5), ZoneOffset.UTC)).build();
        assertEquals(List.of(5L, 0, "", 9L, 3), List.of(instant.instantTimeMillis, instant.zoneOffsetSeconds, instant.uid,
                instant.updateTimeMillis, instant.recordingMethod));
        assertEquals("v", HealthRecordMapper.buildStringWrapper("v").getValue());
    }
}
