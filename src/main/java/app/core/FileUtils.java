/*
 * Reads a file's basic attributes through java.nio in one call.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;

public final class FileUtils {
    /** Size, times and kind of file. */
    public static BasicFileAttributes readMetadata(File file) throws IOException {
        // Follows symbolic links; when nothing is at the path, NoSuchFileException, an
        // IOException, is thrown.
        return Files.readAttributes(file.toPath(), BasicFileAttributes.class);
    }
}
