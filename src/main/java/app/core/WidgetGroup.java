package app.core;

import java.util.ArrayList;

public final class WidgetGroup {
    public static int nextId;
    public int id;
    public int orientation;
    public ArrayList<LayoutWidget> widgets;
    public ArrayList<Object> results;
    public int moveToId;

    /** Moves every widget into target, giving each target's id for the orientation. */
    public void moveTo(int orientation, WidgetGroup target) {
        for (LayoutWidget widget : widgets) {
            if (!target.widgets.contains(widget)) {
                target.widgets.add(widget);
            }
            if (orientation == 0) {
                widget.horizontalGroupId = target.id;
            } else {
                widget.verticalGroupId = target.id;
            }
        }
        moveToId = target.id;
    }
}
