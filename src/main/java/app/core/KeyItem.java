/*
 * Interface with no methods; KeyRegistry's queries take one as the key they ask about.
 */
package app.core;

public interface KeyItem {
}
