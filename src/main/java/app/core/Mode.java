/*
 * Gives each hash mode its proto number; forNumber finds a mode by scanning all values.
 */
package app.core;

/**
 * Hash function of a key's parameters, by its proto number.
 */
public enum Mode implements Numbered {
    UNKNOWN_HASH(0), SHA1(1), SHA384(2), SHA256(3), SHA512(4), SHA224(5), UNRECOGNIZED(-1);

    public final int number;

    Mode(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return this.number;
    }

    public static Mode forNumber(int number) {
        for (Mode mode : values()) {
            // number >= 0 keeps -1 from matching UNRECOGNIZED, so forNumber(-1) returns null like
            // any unknown number, and forNumber(3) returns SHA256.
            if (mode.number == number && number >= 0) {
                return mode;
            }
        }
        return null;
    }
}
