package app.core;

import android.view.Window;

import com.dorletec.template.EdgeToEdgeHelper;
import com.dorletec.template.WebViewActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Applies edge-to-edge to the activity using the color and light-bars flag captured at construction.
 */
public final class EdgeToEdgeRunnable implements Runnable {
    public final WebViewActivity activity;
    public final int color;
    public final Boolean lightBars;

    public EdgeToEdgeRunnable(WebViewActivity activity, int color, Boolean lightBars) {
        this.activity = activity;
        this.color = color;
        this.lightBars = lightBars;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The flag is set before applying, so it reads true even if applyEdgeToEdge throws.
        activity.edgeToEdgeApplied = true;
        Window window = activity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        // A null lightBars is passed through unchanged.
        EdgeToEdgeHelper.applyEdgeToEdge(window, color, activity.contentLayout, lightBars);
    }
}
