package app.core;

import kotlinx.coroutines.JobImpl;

/** A job whose children fail on their own, without cancelling it or each other (kotlinx's SupervisorJob()). */
public final class RootJob extends JobImpl {
    public RootJob() {
        super(null);
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }
}
