/*
 * Task failure listener that stores its captured timestamp into the session's lastId whenever the
 * task fails, without inspecting the exception.
 */
package app.core;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureCallback implements OnFailureListener {
    public final VisionSession store;
    public final long timestamp;

    public FailureCallback(final VisionSession store, final long timestamp) {
        this.store = store;
        this.timestamp = timestamp;
    }

    @Override
    public final void onFailure(final Exception ex) {
        this.store.lastId.set(this.timestamp);
    }
}
