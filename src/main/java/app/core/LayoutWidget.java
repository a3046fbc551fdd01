package app.core;

import java.util.ArrayList;

/** A laid-out widget with its group ids and the anchors other widgets connect to. */
public class LayoutWidget {
    public int horizontalGroupId = -1;
    public int verticalGroupId = -1;
    public final Anchor leftAnchor = new Anchor(this);
    public final Anchor rightAnchor = new Anchor(this);
    public final Anchor topAnchor = new Anchor(this);
    public final Anchor bottomAnchor = new Anchor(this);
    public final Anchor baselineAnchor = new Anchor(this);
    public final Anchor centerAnchor = new Anchor(this);

    public enum SizeBehaviour { FIXED, WRAP_CONTENT, MATCH_PARENT }

    public static final class Anchor {
        public final LayoutWidget owner;
        /** Anchors of other widgets connected to this one. */
        public final ArrayList<Anchor> dependents = new ArrayList<>();

        public Anchor(LayoutWidget owner) {
            this.owner = owner;
        }

        public void collectDependents(int orientation, ArrayList<WidgetGroup> groups, WidgetGroup group) {
            for (Anchor anchor : dependents) {
                ConstraintSolver.solve(anchor.owner, orientation, groups, group);
            }
        }
    }
}
