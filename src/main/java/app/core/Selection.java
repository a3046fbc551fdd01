/*
 * Holds one raw Set in a final field, as passed in.
 */
package app.core;

import java.util.Set;

public final class Selection {
    public final Set set;

    public Selection(Set set) {
        this.set = set;
    }
}
