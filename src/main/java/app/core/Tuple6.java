/*
 * Six mutable Object slots; neither constructor sets them, so all start null.
 */
package app.core;

public final class Tuple6 {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;

    public Tuple6() {}

    public Tuple6(int i) {}
}
