/*
 * Pairs each ML Kit log name for a barcode format with the matching Barcode constant, which the
 * format field holds.
 */
package app.core;

import com.google.mlkit.vision.barcode.common.Barcode;

/** Barcode formats as ML Kit logs them, each with the Barcode format it stands for. */
public enum MlFormat {
    FORMAT_UNKNOWN(Barcode.FORMAT_UNKNOWN),
    FORMAT_CODE_128(Barcode.FORMAT_CODE_128),
    FORMAT_CODE_39(Barcode.FORMAT_CODE_39),
    FORMAT_CODE_93(Barcode.FORMAT_CODE_93),
    FORMAT_CODABAR(Barcode.FORMAT_CODABAR),
    FORMAT_DATA_MATRIX(Barcode.FORMAT_DATA_MATRIX),
    FORMAT_EAN_13(Barcode.FORMAT_EAN_13),
    FORMAT_EAN_8(Barcode.FORMAT_EAN_8),
    FORMAT_ITF(Barcode.FORMAT_ITF),
    FORMAT_QR_CODE(Barcode.FORMAT_QR_CODE),
    FORMAT_UPC_A(Barcode.FORMAT_UPC_A),
    FORMAT_UPC_E(Barcode.FORMAT_UPC_E),
    FORMAT_PDF417(Barcode.FORMAT_PDF417),
    FORMAT_AZTEC(Barcode.FORMAT_AZTEC);

    /**
     * Holds the Barcode constant that the entry stands for. It comes from the library, so it need
     * not equal the entry's ordinal.
     */
    public final int format;

    MlFormat(int format) {
        this.format = format;
    }
}
