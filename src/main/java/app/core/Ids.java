package app.core;

import java.util.UUID;

/** The nil UUID: scheme data under it applies to every DRM scheme. */
public final class Ids {
    public static final UUID COMMON_UUID = new UUID(0L, 0L);
}
