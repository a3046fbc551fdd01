package app.core;

/** A guideline: one anchor, laid along orientation (0 horizontal, 1 vertical). */
public class GuideWidget extends LayoutWidget {
    public final Anchor anchor = new Anchor(this);
    public int orientation;
}
