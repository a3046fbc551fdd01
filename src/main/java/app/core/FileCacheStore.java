/*
 * File store rooted at a directory. Its loadAll and saveItem each submit a task to the injected
 * executor and return a ListenableFuture at once, while the work runs on that executor. Each task
 * receives this store, which carries the serializer and clock fields.
 */
package app.core;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.time.Clock;
import java.util.concurrent.ExecutorService;

public final class FileCacheStore extends BaseFileStore {
    public final ExecutorService executor;
    public final Serializer serializer;
    public final Clock clock;

    public FileCacheStore(File directory, ExecutorService executor, Serializer serializer, Clock clock) {
        super(directory);
        this.executor = executor;
        this.serializer = serializer;
        this.clock = clock;
    }

    @Override
    public final ListenableFuture loadAll() {
        // The integer 2 is passed to LoadAllTask unchanged.
        return Futures.submit(new LoadAllTask(this, 2), this.executor);
    }

    @Override
    public final ListenableFuture saveItem(Object item) {
        return Futures.submit(new SaveItemTask(this, item), this.executor);
    }
}
