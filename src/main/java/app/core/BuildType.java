/*
 * Enumerates build kinds, each with a fixed integer code exposed through the CodedEnum getter.
 */
package app.core;

public enum BuildType implements CodedEnum {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    public final int code;

    BuildType(int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return this.code;
    }
}
