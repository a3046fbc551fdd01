package app.core;

/** Stand-in for the measurement service's delayed task base (play-services-measurement is not served). */
public abstract class AnalyticsRunnable implements Runnable {
    public final Scheduler2 scheduler;

    public AnalyticsRunnable(Scheduler2 scheduler) {
        this.scheduler = scheduler;
    }
}
