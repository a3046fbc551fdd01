/*
 * Buffers entries in a public list and drains it on each collect, putting a snapshot under "vst";
 * the start and finish hooks add nothing.
 */
package app.core;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public final class VisibilityTracker implements ParamCollector {
    public final ArrayList entries = new ArrayList();

    @Override
    public final synchronized void collect(HashMap params, Context context, View view) {
        // Copying first keeps the reported list intact after the buffer is cleared.
        params.put("vst", new ArrayList(this.entries));
        this.entries.clear();
    }

    @Override
    public final void collectOnStart(HashMap params) {
    }

    @Override
    public final void collectOnFinish(HashMap params) {
    }
}
