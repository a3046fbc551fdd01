/*
 * Holds one shared default instance. tagSize has no setter here, so getTagSize on that instance
 * returns 0.
 */
package app.core;

public final class AesCmacParamsProto {
    private static final AesCmacParamsProto DEFAULT_INSTANCE = new AesCmacParamsProto();
    private int tagSize;

    public static AesCmacParamsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getTagSize() {
        return tagSize;
    }
}
