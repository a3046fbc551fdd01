/*
 * Serializable mutable boolean box whose string form is just the flag's value.
 */
package app.core;

import java.io.Serializable;

public final class FlagHolder implements Serializable {
    public boolean enabled;

    @Override
    public final String toString() {
        return String.valueOf(this.enabled);
    }
}
