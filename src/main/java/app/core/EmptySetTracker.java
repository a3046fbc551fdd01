/*
 * Extends ViewHolderBinder so that createSelection ignores its argument and always returns a
 * Selection over the empty set; the constructor passes every argument to the base class.
 */
package app.core;

import android.view.View;

import java.util.Collections;
import java.util.Set;

public final class EmptySetTracker extends ViewHolderBinder {
    @Override
    public final Selection createSelection(Set set) {
        return new Selection(Collections.EMPTY_SET);
    }

    public EmptySetTracker(View view, ViewListener listener, Config config, LayoutSpec layoutSpec) {
        super(view, listener, config, layoutSpec);
    }
}
