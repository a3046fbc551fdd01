package app.core;

/** Stand-in for the measurement upload service; uploads to Firebase's backend are not rebuilt. */
public class UploadService extends MeasurementPart {
    public final UploadController controller = new UploadController();

    public static final class UploadController {
        public int uploadsStarted;

        public void startUpload() {
            uploadsStarted++;
        }
    }
}
