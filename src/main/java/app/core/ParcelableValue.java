package app.core;

/** What ParcelableValueCreator reads: fields 1 and 2 (strings) and 3 (number). */
public final class ParcelableValue {
    public final int number;
    public final String first;
    public final String second;

    public ParcelableValue(int number, String first, String second) {
        this.number = number;
        this.first = first;
        this.second = second;
    }
}
