package app.core;

import android.os.IBinder;

/** Turns the binder of a remote creator (named by className) into its interface. */
public abstract class RemoteCreatorBase {
    public final String className;

    protected RemoteCreatorBase(String className) {
        this.className = className;
    }

    public abstract Object getRemoteCreator(IBinder binder);
}
