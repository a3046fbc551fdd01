/*
 * Runs one of two delayed actions chosen by kind: kind 0 disconnects an idle connection service
 * and any other kind starts an upload. The target must be the matching service type, or the cast
 * in run throws ClassCastException.
 */
package app.core;

public final class DelayedTask extends AnalyticsRunnable {
    public final int kind;
    public final Subscriber target;

    public DelayedTask(Subscriber target, Scheduler2 scheduler, int kind) {
        super(scheduler);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ConnectionService connectionService = (ConnectionService) this.target;
                // Thread check comes before any state is read; a task that finds itself already
                // disconnected simply ends.
                connectionService.checkThread();
                if (connectionService.isConnected()) {
                    connectionService.getLogger().debug.log("Inactivity, disconnecting from the service");
                    connectionService.disconnect();
                    return;
                }
                return;
            default:
                UploadService uploadService = (UploadService) this.target;
                uploadService.checkThread();
                uploadService.getLogger().debug.log("Starting upload from DelayedRunnable");
                uploadService.controller.startUpload();
                return;
        }
    }
}
