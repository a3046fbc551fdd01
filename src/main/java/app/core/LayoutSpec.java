/*
 * Immutable width, height and enabled flag; note that the constructor takes height before enabled.
 */
package app.core;

public final class LayoutSpec {
    public final int width;
    public final boolean enabled;
    public final int height;

    public LayoutSpec(int width, int height, boolean enabled) {
        this.width = width;
        this.enabled = enabled;
        this.height = height;
    }
}
