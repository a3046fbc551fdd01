package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Barcode formats and types to their logged forms. */
public final class Converters {
    public static final Map<Integer, MlFormat> formatMap = new HashMap<>();
    public static final Map<Integer, MlType> typeMap = new HashMap<>();

    static {
        for (MlFormat format : MlFormat.values()) {
            formatMap.put(format.format, format);
        }
        for (MlType type : MlType.values()) {
            typeMap.put(type.type, type);
        }
    }

    /** The logged formats that the options ask for, one per format bit. */
    public static List<MlFormat> toFormat(BarcodeScannerOptions options) {
        List<MlFormat> formats = new ArrayList<>();
        for (MlFormat format : MlFormat.values()) {
            if (format.format > 0 && (options.formats & format.format) != 0) {
                formats.add(format);
            }
        }
        return formats;
    }
}
