/*
 * A non-final holder of a source file, an output file and a name, each fixed at construction.
 */
package app.core;

import java.io.File;

public class FileRequestBase {
    public final File file;
    public final File output;
    public final String name;

    public FileRequestBase(File file, File output, String name) {
        this.file = file;
        this.output = output;
        this.name = name;
    }
}
