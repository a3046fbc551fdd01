/*
 * Interface for objects that expose an integer through getNumber.
 */
package app.core;

public interface Numbered {
    int getNumber();
}
