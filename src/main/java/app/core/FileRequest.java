/*
 * Concrete file request that hands its file, output file and name to its base.
 */
package app.core;

import java.io.File;

public final class FileRequest extends FileRequestBase {
    public FileRequest(File file, File proguardOutput, String appName) {
        super(file, proguardOutput, appName);
    }
}
