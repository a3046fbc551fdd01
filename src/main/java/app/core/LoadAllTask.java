/*
 * Builds a list with one deserialized item per file in the store's directory, in file-name order,
 * as a Callable to run on an executor. The kind argument is taken but not stored.
 */
package app.core;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Reads every item of the store, oldest first (file names start with the save time). */
public final class LoadAllTask implements Callable<List<Object>> {
    public final FileCacheStore store;

    public LoadAllTask(FileCacheStore store, int kind) {
        this.store = store;
    }

    @Override
    public List<Object> call() throws Exception {
        // listFiles returns null when the directory is missing or unreadable, and the result is
        // then an empty list.
        File[] files = store.directory.listFiles();
        List<Object> items = new ArrayList<>();
        if (files != null) {
            // Files compare by path name, character by character, so the order follows the file
            // names.
            Arrays.sort(files);
            for (File file : files) {
                // Each file is read whole; an I/O or deserialization failure on any file ends the
                // call with that exception.
                items.add(store.serializer.deserialize(Files.readAllBytes(file.toPath())));
            }
        }
        return items;
    }
}
