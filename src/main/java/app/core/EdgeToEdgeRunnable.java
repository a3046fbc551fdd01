package app.core;

import android.view.Window;

import com.dorletec.template.EdgeToEdgeHelper;
import com.dorletec.template.WebViewActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Applies edge-to-edge to the activity using the color and flag captured at construction.
 */
public final class EdgeToEdgeRunnable implements Runnable {
    public final WebViewActivity activity;
    public final int color;
    public final Boolean flag;

    public EdgeToEdgeRunnable(WebViewActivity webViewActivity, int i, Boolean bool) {
        this.activity = webViewActivity;
        this.color = i;
        this.flag = bool;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebViewActivity activity = this.activity;
        int i = this.color;
        Boolean bool = this.flag;
        // The flag is set before applying, so it reads true even if applyEdgeToEdge throws.
        activity.edgeToEdgeApplied = true;
        EdgeToEdgeHelper edgeToEdgeHelper = EdgeToEdgeHelper.INSTANCE;
        Window window = activity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        // A null flag is passed through unchanged.
        EdgeToEdgeHelper.applyEdgeToEdge(window, i, activity.contentLayout, bool);
    }
}
