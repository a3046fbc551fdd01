// Stand-in for ML Kit's document scanner (play-services-mlkit-document-scanner, a Google Play
// service that no registry serves): the options AppwrightDocScannerPlugin builds.
package com.google.mlkit.vision.documentscanner;

public final class GmsDocumentScannerOptions {
    public static final int RESULT_FORMAT_JPEG = 101;
    public static final int RESULT_FORMAT_PDF = 102;
    public static final int SCANNER_MODE_FULL = 1;

    public final boolean galleryImportAllowed;
    public final int pageLimit;
    public final int[] resultFormats;
    public final int scannerMode;

    GmsDocumentScannerOptions(Builder b) {
        galleryImportAllowed = b.galleryImportAllowed;
        pageLimit = b.pageLimit;
        resultFormats = b.resultFormats;
        scannerMode = b.scannerMode;
    }

    public static final class Builder {
        boolean galleryImportAllowed;
        int pageLimit;
        int[] resultFormats = {RESULT_FORMAT_JPEG};
        int scannerMode = SCANNER_MODE_FULL;

        public Builder setGalleryImportAllowed(boolean allowed) {
            galleryImportAllowed = allowed;
            return this;
        }

        public Builder setPageLimit(int limit) {
            pageLimit = limit;
            return this;
        }

        public Builder setResultFormats(int format, int... more) {
            resultFormats = new int[more.length + 1];
            resultFormats[0] = format;
            System.arraycopy(more, 0, resultFormats, 1, more.length);
            return this;
        }

        public Builder setScannerMode(int mode) {
            scannerMode = mode;
            return this;
        }

        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions(this);
        }
    }
}
