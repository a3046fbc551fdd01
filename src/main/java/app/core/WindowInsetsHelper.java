package app.core;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

public final class WindowInsetsHelper {
    public static final boolean isApi27OrLater = Build.VERSION.SDK_INT >= 27;
    public static boolean useInsetsFallback;
    public static Method insetsMethod;

    public static final class InsetsComputer {
        /**
         * rect is in/out: on entry it holds the insets, on return the system window insets the
         * view reports. rect2 receives the view's local insets. This needs API 29 or later, where
         * WindowInsets.Builder exists.
         */
        public static void computeSystemInsets(View view, Rect rect, Rect rect2) {
            WindowInsets.Builder systemWindowInsets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(rect));
            Insets systemWindowInsets2 = view.computeSystemWindowInsets(systemWindowInsets.build(), rect2).getSystemWindowInsets();
            rect.set(systemWindowInsets2.left, systemWindowInsets2.top, systemWindowInsets2.right, systemWindowInsets2.bottom);
        }
    }
}
