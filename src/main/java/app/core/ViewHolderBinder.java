/*
 * Holds a view with its listener, config and layout spec, all fixed at construction.
 * createSelection wraps a given set in a new Selection, and subclasses may override it.
 */
package app.core;

import android.view.View;

import java.util.Set;

public class ViewHolderBinder {
    public final Config config;
    public final ViewListener listener;
    public final LayoutSpec layoutSpec;
    public final View view;

    public ViewHolderBinder(View view, ViewListener listener, Config config, LayoutSpec layoutSpec) {
        this.view = view;
        this.listener = listener;
        this.config = config;
        this.layoutSpec = layoutSpec;
    }

    public Selection createSelection(Set set) {
        return new Selection(set);
    }
}
