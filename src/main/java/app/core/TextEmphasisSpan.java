/*
 * Immutable emphasis-mark settings; the FIELD_ constants give each value a short string key, "0"
 * to "2", in the order shape, fill and position.
 */
package app.core;

/** Emphasis marks on a span: their shape, fill and position. */
public final class TextEmphasisSpan {
    public static final String FIELD_MARK_SHAPE = "0";
    public static final String FIELD_MARK_FILL = "1";
    public static final String FIELD_POSITION = "2";
    public final int markShape;
    public final int markFill;
    public final int position;

    public TextEmphasisSpan(int markShape, int markFill, int position) {
        this.markShape = markShape;
        this.markFill = markFill;
        this.position = position;
    }
}
