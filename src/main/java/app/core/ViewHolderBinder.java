package app.core;

import android.view.View;

import java.util.Set;

/**
 * Holds a view and its collaborators, all set once in the constructor.
 */
public class ViewHolderBinder {
    public final Config config;
    public final ViewListener listener;
    public final LayoutSpec scheduler;
    public final View view;

    public ViewHolderBinder(View view, ViewListener runnable, Config publisherBinder, LayoutSpec adSize2) {
        this.view = view;
        this.listener = runnable;
        this.config = publisherBinder;
        this.scheduler = adSize2;
    }

    /**
     * Each call returns a new Selection over the given set.
     */
    public Selection createSelection(Set set) {
        return new Selection(set);
    }
}
