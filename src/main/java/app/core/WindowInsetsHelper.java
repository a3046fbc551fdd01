package app.core;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

public final class WindowInsetsHelper {
    public static final boolean isApi27OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    public static boolean useInsetsFallback;
    public static Method insetsMethod;

    public static final class InsetsComputer {
        /**
         * insets is in/out: on entry it holds the insets, on return the system window insets the
         * view reports. outLocalInsets receives the view's local insets. This needs API 29 or later,
         * where WindowInsets.Builder exists.
         */
        public static void computeSystemInsets(View view, Rect insets, Rect outLocalInsets) {
            WindowInsets.Builder builder = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(insets));
            Insets systemInsets = view.computeSystemWindowInsets(builder.build(), outLocalInsets).getSystemWindowInsets();
            insets.set(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
        }
    }
}
