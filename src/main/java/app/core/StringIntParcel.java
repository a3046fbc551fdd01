/*
 * An immutable holder for two strings, a number and a flag; the constructor takes them in a
 * different order from the field ids.
 */
package app.core;

/** What StringIntParcelCreator reads: fields 1 (first), 2 (flag), 3 (number), 4 (second). */
public final class StringIntParcel {
    public final String first;
    public final int number;
    public final String second;
    public final boolean flag;

    public StringIntParcel(String first, int number, String second, boolean flag) {
        this.first = first;
        this.number = number;
        this.second = second;
        this.flag = flag;
    }
}
