package app.core;

import android.os.Bundle;
import android.text.Spanned;

/** Bundles a span of a cue's text: its range, flags, type and, under KEY, its own fields. */
public final class CustomSpanBundler {
    public static final String KEY = "4";

    public static Bundle bundleSpan(Spanned spanned, Object span, int type, Bundle params) {
        Bundle bundle = new Bundle();
        bundle.putInt("0", spanned.getSpanStart(span));
        bundle.putInt("1", spanned.getSpanEnd(span));
        bundle.putInt("2", spanned.getSpanFlags(span));
        bundle.putInt("3", type);
        if (params != null) {
            bundle.putBundle(KEY, params);
        }
        return bundle;
    }
}
