package app.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

/** A store keeping one file per item in a directory. */
public abstract class BaseFileStore {
    public final File directory;

    public BaseFileStore(File directory) {
        this.directory = directory;
    }

    public abstract ListenableFuture loadAll();

    public abstract ListenableFuture saveItem(Object item);
}
