/*
 * Keeps one DependencyService reference, fixed when the holder is constructed.
 */
package app.core;

public final class DependencyServiceHolder {
    public final DependencyService service;

    public DependencyServiceHolder(DependencyService service) {
        this.service = service;
    }
}
