/*
 * Carries the single recursive flag that is passed to FileUriResolver.createDirectory. The flag is
 * fixed in the constructor.
 */
package app.core;

/** Options of FileUriResolver.createDirectory. */
public final class CreateOptions {
    public final boolean recursive;

    public CreateOptions(boolean recursive) {
        this.recursive = recursive;
    }
}
