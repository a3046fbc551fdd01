/*
 * Bundles a navigation bar icon, its label and the action run for it into a value whose equality
 * and hash cover all three.
 */
package com.dorletec.template;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NavItem {
    public final NavBar.Icon icon;
    public final String label;
    public final Function0<Unit> action;

    public NavItem(NavBar.Icon icon, String label, Function0<Unit> action) {
        this.icon = icon;
        this.label = label;
        this.action = action;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (icon × 31 + label) × 31 + action, using each field's own
        // hashCode.
        int hash = (icon.hashCode() * 31 + label.hashCode()) * 31;
        return action.hashCode() + hash;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavItem)) {
            return false;
        }
        NavItem item = (NavItem) other;
        if (icon != item.icon) {
            return false;
        }
        if (!Intrinsics.areEqual(label, item.label)) {
            return false;
        }
        // A function object that does not override equals matches only itself, so two items built
        // with separate but identical actions are unequal.
        if (!Intrinsics.areEqual(action, item.action)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "NavItem(icon=" + icon + ", label=" + label + ", action=" + action + ")";
    }
}
