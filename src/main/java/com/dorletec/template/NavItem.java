package com.dorletec.template;

import app.core.TextOps;
import app.core.em0;
import app.core.fq2;
import app.core.m51;

public final class NavItem {
    public final NavBar.Icon icon;
    public final String label;
    public final em0<fq2> action;

    public NavItem(NavBar.Icon icon, String label, em0<fq2> action) {
        this.icon = icon;
        this.label = label;
        this.action = action;
    }

    /**
     * Built from the same three fields that equals compares, so equal items hash alike. A null
     * icon or action throws here.
     */
    @Override
    public final int hashCode() {
        int hash = TextOps.hashString(icon.hashCode() * 31, 31, label);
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
        // Icons are compared by reference, not with equals.
        if (icon != item.icon) {
            return false;
        }
        if (!m51.a(label, item.label)) {
            return false;
        }
        if (!m51.a(action, item.action)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "NavItem(icon=" + icon + ", label=" + label + ", action=" + action + ")";
    }
}
