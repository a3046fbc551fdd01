package app.core;

import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/** The barcode detector behind a scanner task (ML Kit's on-device detection, handed in). */
public interface ScannerDelegate {
    /** True when the bundled (thick) model is used. */
    boolean checkLowDensity();

    void release();

    List<Barcode> scan(InputImage image) throws MlKitException;
}
