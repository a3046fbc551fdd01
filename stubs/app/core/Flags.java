package app.core;

// Stand-in for the ads SDK's flag values (the ads service is not rebuilt; README "Stand-ins"): every flag is off.
public final class Flags {
    public Object currentValue() {
        return Boolean.FALSE;
    }

    public Object storedValue() {
        return Boolean.FALSE;
    }
}
