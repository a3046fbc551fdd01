/*
 * Supplier-style interface: get() returns one value whose type each implementation decides.
 */
package app.core;

public interface ValueSource {
   Object get();
}
