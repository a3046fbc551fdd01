/*
 * Groups layout widgets into WidgetGroup sets, one orientation at a time; orientation 0 uses the
 * horizontal group ids and left and right anchors, and 1 uses the vertical ids and top, baseline
 * and bottom anchors. solve picks or creates a group for a widget, stamps the widget with its id,
 * then calls collectDependents on its anchors with the same groups list and group, so connected
 * widgets gather in one group. When a widget already belongs to another group, the group being
 * built is merged into it and removed from the list. canFix is a separate check on size
 * behaviours.
 */
package app.core;

import java.util.ArrayList;

public final class ConstraintSolver {
    public static WidgetGroup solve(LayoutWidget widget, int orientation, ArrayList<WidgetGroup> groups, WidgetGroup parentGroup) {
        int currentGroupId;
        if (orientation == 0) {
            currentGroupId = widget.horizontalGroupId;
        } else {
            currentGroupId = widget.verticalGroupId;
        }

        // The widget already sits in a group other than the one being filled, so that existing
        // group wins: any partly built parentGroup is moved into it with moveTo and taken out of
        // the list.
        if (currentGroupId != -1 && (parentGroup == null || currentGroupId != parentGroup.id)) {
            for (int i = 0; i < groups.size(); i++) {
                WidgetGroup group = groups.get(i);
                if (group.id == currentGroupId) {
                    if (parentGroup != null) {
                        parentGroup.moveTo(orientation, group);
                        groups.remove(parentGroup);
                    }
                    parentGroup = group;
                    break;
                }
            }
        } else if (currentGroupId != -1) {
            // The widget's group is parentGroup itself, so it was already collected and the
            // recursion stops here.
            return parentGroup;
        }

        // With no group yet, a WidgetHelper joins the group of its first member that has an id for
        // this orientation; otherwise a new group is created.
        if (parentGroup == null) {
            if (widget instanceof WidgetHelper) {
                WidgetHelper helper = (WidgetHelper) widget;
                int referenceId = -1;
                for (int i = 0; i < helper.widgetCount; i++) {
                    LayoutWidget member = helper.widgets[i];
                    // The assignment sits inside the condition, so the loop ends holding the first
                    // non -1 id; when no member has one, or widgetCount is 0, referenceId ends at
                    // -1 and no lookup runs.
                    if (orientation == 0 && (referenceId = member.horizontalGroupId) != -1) break;
                    if (orientation == 1 && (referenceId = member.verticalGroupId) != -1) break;
                }
                if (referenceId != -1) {
                    for (int i = 0; i < groups.size(); i++) {
                        WidgetGroup group = groups.get(i);
                        if (group.id == referenceId) {
                            parentGroup = group;
                            break;
                        }
                    }
                }
            }
            if (parentGroup == null) {
                parentGroup = new WidgetGroup();
                parentGroup.widgets = new ArrayList<>();
                parentGroup.results = null;
                parentGroup.moveToId = -1;
                // Ids come from a static counter shared by all groups, e.g. with nextId 5 this
                // group gets id 5 and nextId becomes 6.
                int newId = WidgetGroup.nextId;
                WidgetGroup.nextId = newId + 1;
                parentGroup.id = newId;
                parentGroup.orientation = orientation;
            }
            groups.add(parentGroup);
        }

        int groupId = parentGroup.id;
        ArrayList<LayoutWidget> widgets = parentGroup.widgets;

        // Stops cycles: an anchor chain that leads back to a widget already in this group ends
        // here.
        if (widgets.contains(widget)) {
            return parentGroup;
        }

        widgets.add(widget);

        // A guide also gathers dependents of its single anchor in the other orientation, so 0
        // becomes 1 and 1 becomes 0.
        if (widget instanceof GuideWidget) {
            GuideWidget guide = (GuideWidget) widget;
            guide.anchor.collectDependents(guide.orientation == 0 ? 1 : 0, groups, parentGroup);
        }

        // The id is stamped before recursing, so a neighbour that reaches this widget again hits
        // the early return at the group-id check.
        if (orientation == 0) {
            widget.horizontalGroupId = groupId;
            widget.leftAnchor.collectDependents(orientation, groups, parentGroup);
            widget.rightAnchor.collectDependents(orientation, groups, parentGroup);
        } else {
            widget.verticalGroupId = groupId;
            widget.topAnchor.collectDependents(orientation, groups, parentGroup);
            widget.baselineAnchor.collectDependents(orientation, groups, parentGroup);
            widget.bottomAnchor.collectDependents(orientation, groups, parentGroup);
        }
        // The center anchor is followed for both orientations.
        widget.centerAnchor.collectDependents(orientation, groups, parentGroup);
        return parentGroup;
    }

    /**
     * Returns true when either axis qualifies: an axis does when its constraint is FIXED or
     * WRAP_CONTENT, or MATCH_PARENT while the matching dimension argument is not WRAP_CONTENT.
     * E.g. width MATCH_PARENT with horizontalDimension WRAP_CONTENT gives false for x, and height
     * FIXED gives true for y, so the result is true.
     */
    public static boolean canFix(LayoutWidget.SizeBehaviour horizontalDimension, LayoutWidget.SizeBehaviour verticalDimension, LayoutWidget.SizeBehaviour widthConstraint, LayoutWidget.SizeBehaviour heightConstraint) {
        boolean canFixX = false;
        boolean canFixY = false;

        if (widthConstraint == LayoutWidget.SizeBehaviour.FIXED || widthConstraint == LayoutWidget.SizeBehaviour.WRAP_CONTENT) {
            canFixX = true;
        } else if (widthConstraint == LayoutWidget.SizeBehaviour.MATCH_PARENT && horizontalDimension != LayoutWidget.SizeBehaviour.WRAP_CONTENT) {
            canFixX = true;
        }

        if (heightConstraint == LayoutWidget.SizeBehaviour.FIXED || heightConstraint == LayoutWidget.SizeBehaviour.WRAP_CONTENT) {
            canFixY = true;
        } else if (heightConstraint == LayoutWidget.SizeBehaviour.MATCH_PARENT && verticalDimension != LayoutWidget.SizeBehaviour.WRAP_CONTENT) {
            canFixY = true;
        }

        return canFixX || canFixY;
    }
}
