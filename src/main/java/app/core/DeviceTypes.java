package app.core;

import java.util.Map;

/** Device type numbers and their names in data points. */
public final class DeviceTypes {
    public static final Map<Integer, String> TYPE_NAMES = Map.of(0, "UNKNOWN", 1, "WATCH", 2, "PHONE",
            3, "SCALE", 4, "RING", 5, "HEAD_MOUNTED", 6, "FITNESS_BAND", 7, "CHEST_STRAP", 8, "SMART_DISPLAY");
}
