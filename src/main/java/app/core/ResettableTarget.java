/*
 * A one-method interface; each implementer defines what reset restores.
 */
package app.core;

public interface ResettableTarget {
    void reset();
}
