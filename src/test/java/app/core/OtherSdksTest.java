/*
 * Runs one test per small SDK adapter class under Robolectric: the barcode scanner's detect
 * logging and its half-hour wait on telemetry after a failed send, a parcelable result round trip,
 * a measurement flag read through a content provider, a file-backed cache and a delayed task.
 * Several classes take an int in their constructor that picks which case runs, and each test sets
 * that int for the case it checks. Tests share no state except static fields such as
 * FlagBuilder.context, which is reset in a finally block. Timing checks move Robolectric's shadow
 * clock and idle the main looper so that background callbacks have run before the asserts.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.internal.CommonComponentRegistrar;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar;
import com.onesignal.location.internal.permissions.ILocationPermissionChangedHandler;
import io.opentelemetry.exporter.internal.http.HttpExporterBuilder;
import io.opentelemetry.exporter.otlp.http.metrics.OtlpHttpMetricExporter;
import io.opentelemetry.exporter.otlp.http.metrics.OtlpHttpMetricExporterBuilder;
import io.opentelemetry.exporter.otlp.logs.OtlpGrpcLogRecordExporter;
import io.opentelemetry.sdk.internal.StandardComponentId;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class OtherSdksTest {
    @Test
    public void barcodeTelemetryWaitsHalfAnHourAfterAFailedSendAndUnavailableIsModelNotDownloaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Synchronized so that log calls arriving on other threads and the reads made here don't
        // race; only DetectEvent instances are kept.
        List<Object> logged = Collections.synchronizedList(new ArrayList<>());
        // A one-element array lets the anonymous delegate see a flag the test flips partway
        // through; once it is true, scan throws UNAVAILABLE.
        boolean[] unavailable = {false};
        ScannerDelegate delegate = new ScannerDelegate() {
            public boolean checkLowDensity() { return true; }
            public void release() {}
            public List<Barcode> scan(InputImage image) throws MlKitException {
                if (unavailable[0]) throw new MlKitException("no model", MlKitException.UNAVAILABLE);
                return new ArrayList<>();
            }
        };
        EventLogger logger = new EventLogger() {
            public String getModelName() { return "barcode"; }
            public void log(Object event, EventType type) { if (event instanceof DetectEvent) logged.add(event); }
        };
        // load() is called once, before any run, on a scanner built on this context and a QR-only
        // options object.
        MlKitContext mlKit = MlKitContext.initialize(context, Arrays.asList(new CommonComponentRegistrar(), new VisionCommonRegistrar()));
        BarcodeScannerImpl scanner = new BarcodeScannerImpl(mlKit, new BarcodeScannerOptions(Barcode.FORMAT_QR_CODE), delegate, logger);
        scanner.load();
        // A blank 8x8 bitmap with rotation 0 is enough, since the stub delegate never looks at the
        // image and returns no barcodes.
        InputImage image = InputImage.fromBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0);
        // No Play services here, so each telemetry send fails and its time is kept.
        long first = SystemClock.elapsedRealtime();
        // First run: its send fails, and the helper waits until lastId holds the elapsed-realtime
        // value taken just before the run.
        scanner.run(image);
        assertEquals(first, settledLastSend(scanner, first));
        // One minute later the second send must not restamp lastId, because it falls inside the
        // half-hour wait after the failed send, so it stays at first.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        scanner.run(image);
        assertEquals(first, settledLastSend(scanner, first));
        // Now 31 minutes have passed since first, which is past the 30-minute wait, so the next
        // run sends again and lastId should move to third.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        long third = SystemClock.elapsedRealtime();
        unavailable[0] = true;
        // The delegate's UNAVAILABLE error reaches the caller with the same error code.
        MlKitException e = assertThrows(MlKitException.class, () -> scanner.run(image));
        assertEquals(MlKitException.UNAVAILABLE, e.getErrorCode());
        assertEquals(third, settledLastSend(scanner, third));
        // The newest DetectEvent is from the failing run and has UNAVAILABLE mapped to
        // MODEL_NOT_DOWNLOADED; the first one, from a clean run, carries NO_ERROR.
        DetectEvent failed = (DetectEvent) logged.get(logged.size() - 1);
        assertSame(ErrorCode.MODEL_NOT_DOWNLOADED, failed.error);
        assertEquals(ErrorCode.NO_ERROR, ((DetectEvent) logged.get(0)).error);
    }

    // Waits for the failed send's callback, and at least half a second for any stray send.
    private static long settledLastSend(BarcodeScannerImpl scanner, long expected) throws InterruptedException {
        // The loop always runs at least 10 rounds of 50 ms (500 ms) and after that stops early
        // only once lastId equals expected; it gives up at 100 rounds (5 s) and returns whatever
        // value is current, so the caller's assert reports any mismatch.
        for (int i = 0; i < 100 && (i < 10 || scanner.metrics.lastId.get() != expected); i++) {
            Thread.sleep(50);
            // Robolectric's paused main looper doesn't run posted work until the test idles it, so
            // each round drains it.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return scanner.metrics.lastId.get();
    }

    @Test
    public void barcodeParcelReadsBackWhatItWrote() {
        // Each field gets a distinct non-default value, so a field that is skipped or swapped on
        // read shows up as a mismatch.
        ParcelableResult result = new ParcelableResult();
        result.version = 256;
        result.name = "raw";
        result.description = "shown";
        result.errorCode = 8;
        result.points = new Point[] {new Point(1, 2), new Point(3, 4)};
        result.payload = new byte[] {7, 9};
        result.enabled = true;
        result.ratio = 0.5;
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading; otherwise createFromParcel would start
        // at the end of the written data.
        parcel.setDataPosition(0);
        ParcelableResult read = ParcelableResult.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(256, read.version);
        assertEquals("raw", read.name);
        assertEquals("shown", read.description);
        assertEquals(8, read.errorCode);
        assertArrayEquals(result.points, read.points);
        assertArrayEquals(result.payload, read.payload);
        assertTrue(read.enabled);
        // A delta of 0 demands an exact match, which works here because 0.5 is exact in binary.
        assertEquals(0.5, read.ratio, 0);
    }

    /**
     * A minimal provider that answers every query with one key/value row setting the measurement
     * flag to "true"; the test registers it under the phenotype authority, and its write
     * operations do nothing and return null or 0.
     */
    public static final class PhenotypeProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
            cursor.addRow(new Object[] {"measurement.collection.service.update_with_analytics_fix", "true"});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void measurementFlagDefaultsToFalseUntilThePhenotypeProviderSetsIt() {
        MeasurementFlagImpl flag = new MeasurementFlagImpl();
        // With no context set, the flag reads false.
        assertFalse(flag.updateWithAnalyticsFix());
        FlagBuilder.context = RuntimeEnvironment.getApplication();
        try {
            // A context alone isn't enough: with no provider on the authority the flag still reads
            // false.
            assertFalse(flag.updateWithAnalyticsFix());
            // Once the provider is registered, the very next read sees the "true" row, so the
            // earlier false wasn't kept.
            Robolectric.setupContentProvider(PhenotypeProvider.class, "com.google.android.gms.phenotype");
            assertTrue(flag.updateWithAnalyticsFix());
        } finally {
            // FlagBuilder.context is static, so it is cleared even when an assert fails, to keep
            // it from leaking into other tests.
            FlagBuilder.context = null;
        }
    }

    @Test
    public void executorSupplierGivesANewNamedSingleThreadSchedulerEachTime() throws Exception {
        // Case 0 supplies an empty set instead of an executor.
        assertTrue(((Set<?>) new ExecutorSupplier(0).get()).isEmpty());
        // Case 1 builds a new scheduler on each get instead of caching one.
        ExecutorSupplier supplier = new ExecutorSupplier(1);
        ScheduledExecutorService first = (ScheduledExecutorService) supplier.get();
        ScheduledExecutorService second = (ScheduledExecutorService) supplier.get();
        assertNotSame(first, second);
        // Scheduling a 1 ms task and waiting on its future returns the name of the thread that ran
        // it.
        String name = first.schedule(() -> Thread.currentThread().getName(), 1, TimeUnit.MILLISECONDS).get();
        assertEquals("Firebase Scheduler Thread #0", name);
        // Both schedulers are shut down so their threads don't outlive the test.
        first.shutdown();
        second.shutdown();
    }

    @Test
    public void exporterOptionsReachTheirBuilders() throws Exception {
        OtlpHttpMetricExporterBuilder http = OtlpHttpMetricExporter.builder();
        // Case 1 adds the pair as a header on the HTTP metric builder; the test sees it through
        // the header name that appears in the built exporter's toString.
        new ExporterOptionConsumer(http, 1).accept("x-app-key", "secret");
        OtlpHttpMetricExporter exporter = http.build();
        assertTrue(exporter.toString().contains("x-app-key"));
        exporter.close();
        // Key material that is no PEM is refused as soon as it reaches the gRPC builder.
        byte[] notPem = "not a key".getBytes(StandardCharsets.UTF_8);
        assertThrows(IllegalStateException.class, () -> new ExporterOptionConsumer(OtlpGrpcLogRecordExporter.builder(), 0).accept(notPem, notPem));
        HttpExporterBuilder<?> builder = new HttpExporterBuilder<>(StandardComponentId.ExporterType.OTLP_HTTP_METRIC_EXPORTER, "http://localhost:4318/v1/metrics");
        builder.addConstantHeaders("k", "v");
        // SwitchingSupplier case 0 reads the builder's constant headers back as a map from name to
        // a list of values, so "k" maps to ["v"].
        assertEquals(Arrays.asList("v"), ((Map<?, ?>) new SwitchingSupplier(builder, 0).get()).get("k"));
    }

    @Test
    public void oneSignalNotificationIdsStayAboveTheReservedRange() {
        // A fresh SupplierFactory on each of 1000 draws makes it likely that a value below 65536
        // would turn up if one could be produced.
        for (int i = 0; i < 1000; i++) {
            assertTrue((Integer) new SupplierFactory(0).invoke() >= 65536);
        }
    }

    @Test
    public void formatAndEncodeGivesHexPairsAndUrlEncodedPairs() {
        // Case 0 formats a byte as two lowercase hex digits; -1 must give "ff", so the byte is
        // read as unsigned 255, not sign-extended.
        assertEquals("0a", new FormatAndEncodeFunction(0).invoke((byte) 10));
        assertEquals("ff", new FormatAndEncodeFunction(0).invoke((byte) -1));
        // Case 1 form-URL-encodes the key and the value and joins them with "=", so the space
        // becomes "+" and "&" becomes "%26".
        assertEquals("a+b=c%26d", new FormatAndEncodeFunction(1).invoke(new AbstractMap.SimpleEntry<>("a b", "c&d")));
        boolean[] enabled = {true};
        // Case 2 calls the handler with false; the flag starts as true, so the assert proves the
        // call happened.
        new FormatAndEncodeFunction(2).invoke((ILocationPermissionChangedHandler) on -> enabled[0] = on);
        assertFalse(enabled[0]);
        // Case 3 returns true even for a null argument.
        assertEquals(true, new FormatAndEncodeFunction(3).invoke(null));
    }

    @Test
    public void fileCacheStoreLoadsWhatItSaved() throws Exception {
        File dir = Files.createTempDirectory("cache").toFile();
        // Strings are stored as UTF-8 bytes, so loaded items compare equal to the saved ones.
        Serializer text = new Serializer() {
            public byte[] serialize(Object item) { return ((String) item).getBytes(StandardCharsets.UTF_8); }
            public Object deserialize(byte[] data) { return new String(data, StandardCharsets.UTF_8); }
        };
        FileCacheStore store = new FileCacheStore(dir, java.util.concurrent.Executors.newSingleThreadExecutor(), text, Clock.systemUTC());
        // Each save's future is awaited before the next save, so both items are on disk before
        // loadAll runs.
        store.saveItem("a").get();
        store.saveItem("b").get();
        // Compared as sets because only the contents of loadAll are checked, not their order.
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), new HashSet<>((List<?>) store.loadAll().get()));
        store.executor.shutdown();
    }

    @Test
    public void delayedTaskDisconnectsAnIdleConnectionOrStartsAnUpload() {
        ConnectionService connection = new ConnectionService();
        // Case 0 leaves a new, unconnected service disconnected.
        new DelayedTask(connection, null, 0).run();
        assertFalse(connection.isConnected());
        // Case 0 also turns a service marked connected into a disconnected one.
        connection.connected = true;
        new DelayedTask(connection, null, 0).run();
        assertFalse(connection.isConnected());
        UploadService upload = new UploadService();
        // Case 1 on an upload service starts exactly one upload through its controller.
        new DelayedTask(upload, null, 1).run();
        assertEquals(1, upload.controller.uploadsStarted);
    }
}
