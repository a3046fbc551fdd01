package app.core;

/** A widget that refers to other widgets, such as a barrier. */
public class WidgetHelper extends LayoutWidget {
    public LayoutWidget[] widgets;
    public int widgetCount;
}
