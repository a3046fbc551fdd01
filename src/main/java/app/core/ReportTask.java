/*
 * A Runnable that logs one detection report to an EventLogger as an ON_DEVICE_BARCODE_DETECT event
 * when run.
 */
package app.core;

/** Logs a detection report off the caller's thread. */
public final class ReportTask implements Runnable {
    public final EventLogger logger;
    public final DetectionWrapper report;
    public final long duration;
    public final DetectionCallback callback;

    public ReportTask(EventLogger logger, DetectionWrapper report, long duration, DetectionCallback callback) {
        this.logger = logger;
        this.report = report;
        this.duration = duration;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The event type is fixed here, so every task logs as an on-device barcode detection
        // whatever the report contains.
        logger.log(report, EventType.ON_DEVICE_BARCODE_DETECT);
    }
}
