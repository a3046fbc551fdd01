/*
 * Runs barcode detection as an ML Kit task and reports the outcome of each scan. load asks the
 * delegate for lowDensity, which later picks both the build type in the close event and the
 * telemetry event id. run scans an InputImage under the instance lock, reports success or failure,
 * then returns the results or rethrows. release frees the delegate, resets the static firstScan
 * flag and logs a close event on the shared background executor. report turns the results into
 * format and type lists, logs a detect event, queues a detection report and may send a telemetry
 * record, gated by a timestamp kept in metrics.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.common.collect.ImmutableList;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.sdkinternal.MLTask;
import com.google.mlkit.common.sdkinternal.MLTaskInput;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.BitmapInStreamingChecker;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class BarcodeScannerImpl extends MLTask<Object, MLTaskInput> {
    /**
     * Static, so it is shared by every scanner instance: it stays true until some scan succeeds,
     * is set back to true by release, and is copied into each detection report.
     */
    public static boolean firstScan;
    public static final LoggerRef logger;
    public final BitmapInStreamingChecker streamingChecker;
    /**
     * Set by load from the delegate; true selects TYPE_THICK in the close event and telemetry
     * event id 24302, false selects TYPE_THIN and 24301.
     */
    public boolean lowDensity;
    public final EventLogger eventLogger;
    public final ScannerDelegate delegate;
    public final VisionSession metrics;
    public final BarcodeScannerOptions options;

    static {
        logger = LoggerRef.DEFAULT;
        firstScan = true;
    }

    public BarcodeScannerImpl(MlKitContext mlKitContext, BarcodeScannerOptions options, ScannerDelegate delegate, EventLogger eventLogger) {
        streamingChecker = new BitmapInStreamingChecker();
        // A null context or null options throws here, before options, delegate and eventLogger are
        // stored.
        Preconditions.checkNotNull(mlKitContext, "MlKitContext can not be null");
        Preconditions.checkNotNull(options, "BarcodeScannerOptions can not be null");
        this.options = options;
        this.delegate = delegate;
        this.eventLogger = eventLogger;
        Context appContext = mlKitContext.getApplicationContext();
        metrics = new VisionSession(appContext);
    }

    /**
     * Sets lowDensity from the delegate; until this runs the field stays false, so a release
     * before load reports TYPE_THIN. It shares the instance lock with run and release.
     */
    @Override
    public final synchronized void load() {
        lowDensity = delegate.checkLowDensity();
    }

    /**
     * Resetting the static flag means the next successful scan from any instance is again reported
     * as a first scan.
     */
    @Override
    public final synchronized void release() {
        delegate.release();
        firstScan = true;
        ModelEvent modelEvent = new ModelEvent();
        BuildType buildType = lowDensity ? BuildType.TYPE_THICK : BuildType.TYPE_THIN;
        modelEvent.buildType = buildType;

        ScanDetails scanDetails = new ScanDetails();
        scanDetails.format = Converters.toFormat(options);
        modelEvent.scanDetails = new ScanDetailsWrapper(scanDetails);

        EventWrapper eventWrapper = new EventWrapper(modelEvent, 0);
        EventType closeEvent = EventType.ON_DEVICE_BARCODE_CLOSE;
        String modelName = eventLogger.getModelName();
        
        // The close event is logged off the calling thread, so release returns without waiting for
        // it.
        BackgroundExecutor.INSTANCE.execute(new CloseTask(eventLogger, eventWrapper, closeEvent, modelName, 2));
    }

    /**
     * The input is cast to InputImage before the lock is taken, so any other MLTaskInput fails
     * with ClassCastException.
     */
    @Override
    public final Object run(MLTaskInput task) throws MlKitException {
        InputImage imageInput = (InputImage) task;
        synchronized (this) {
            long start = SystemClock.elapsedRealtime();
            // The check runs after start is read and inside the lock, so its time is counted in
            // the reported duration.
            streamingChecker.check(imageInput);
            try {
                List<Barcode> results = delegate.scan(imageInput);
                report(ErrorCode.NO_ERROR, start, imageInput, results);
                // Cleared only after report has run, so the report of the first successful scan
                // still carries firstScan as true; failures leave it unchanged.
                firstScan = false;
                return results;
            } catch (MlKitException e) {
                int errorCode = e.getErrorCode();
                // UNAVAILABLE is reported as MODEL_NOT_DOWNLOADED and anything else as
                // UNKNOWN_ERROR; the exception is still rethrown.
                report(errorCode == MlKitException.UNAVAILABLE ? ErrorCode.MODEL_NOT_DOWNLOADED : ErrorCode.UNKNOWN_ERROR, start, imageInput, null);
                throw e;
            }
        }
    }

    /**
     * Called with null barcodes on failure, which gives empty format and type lists; the duration
     * is measured from start to now on the elapsedRealtime clock.
     */
    public final void report(ErrorCode error, long start, InputImage input, List<Barcode> barcodes) {
        ImmutableList.Builder<Object> formats = ImmutableList.builder();
        ImmutableList.Builder<Object> types = ImmutableList.builder();
        if (barcodes != null) {
            for (Barcode barcode : barcodes) {
                int format = barcode.getFormat();
                MlFormat mlFormat = Converters.formatMap.get(format);
                // Formats and types missing from the maps are recorded as FORMAT_UNKNOWN and
                // TYPE_UNKNOWN, so both lists keep exactly one entry per barcode.
                if (mlFormat == null) {
                    mlFormat = MlFormat.FORMAT_UNKNOWN;
                }
                formats.add(mlFormat);

                int type = barcode.getValueType();
                MlType mlType = Converters.typeMap.get(type);
                if (mlType == null) {
                    mlType = MlType.TYPE_UNKNOWN;
                }
                types.add(mlType);
            }
        }
        long duration = SystemClock.elapsedRealtime() - start;
        DetectEvent detectEvent = new DetectEvent(this, duration, error, formats, types, input);
        eventLogger.log(detectEvent, EventType.ON_DEVICE_BARCODE_DETECT);
        
        DetectionDetails details = new DetectionDetails();
        details.error = error;
        details.firstScan = firstScan;
        details.options = Converters.toFormat(options);
        details.formats = formats.build();
        details.types = types.build();
        
        DetectionWrapper wrapper = new DetectionWrapper(details);
        DetectionCallback callback = new DetectionCallback(this, 2);
        BackgroundExecutor.INSTANCE.execute(new ReportTask(eventLogger, wrapper, duration, callback));
        
        long now = System.currentTimeMillis();
        boolean lowDensity = this.lowDensity;
        // The wall-clock start is derived by subtracting the elapsed duration from now; for
        // example, now 1,000,000 ms and duration 250 ms give 999,750.
        long startTime = now - duration;
        // The condition is simply !lowDensity: 24301 when lowDensity is false, 24302 when it is
        // true.
        int eventType = true != lowDensity ? 24301 : 24302;
        int errorCodeValue = error.code;
        
        // Locking metrics makes the read of lastId and the decision to send one step with respect
        // to other code holding this lock.
        synchronized (metrics) {
            AtomicLong lastReport = metrics.lastId;
            long elapsed = SystemClock.elapsedRealtime();
            
            // Report at most once every 30 minutes
            if (lastReport.get() == -1L || elapsed - metrics.lastId.get() > TimeUnit.MINUTES.toMillis(30L)) {
                // -1 means nothing has been sent yet; 30 minutes is 1,800,000 ms. lastReport is
                // not written here, but FailureCallback stores the send time if the send fails.
                MethodInvocation[] data = {new MethodInvocation(eventType, errorCodeValue, 0, startTime, now, null, null, 0, -1)};
                metrics.recognizer.log(new TelemetryData(0, Arrays.asList(data)))
                        .addOnFailureListener(new FailureCallback(metrics, elapsed));
            }
        }
    }
}
