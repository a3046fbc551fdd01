/*
 * Writes one serialized item to a new file in the store's directory and returns that file, as a
 * Callable for an executor.
 */
package app.core;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Writes one item to a new file named after the store's clock. */
public final class SaveItemTask implements Callable<File> {
    public final FileCacheStore store;
    public final Object item;

    public SaveItemTask(FileCacheStore store, Object item) {
        this.store = store;
        this.item = item;
    }

    @Override
    public File call() throws Exception {
        // Creates the directory on first use; if that fails, createTempFile throws instead.
        store.directory.mkdirs();
        // createTempFile adds a random part after the clock prefix, so two items saved in the same
        // millisecond still get distinct files.
        File file = File.createTempFile(store.clock.millis() + "-", ".item", store.directory);
        Files.write(file.toPath(), store.serializer.serialize(item));
        return file;
    }
}
