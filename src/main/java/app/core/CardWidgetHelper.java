/*
 * Supplies the card widget's fixed view-id tables and the static helpers that fill its rows. The
 * helpers are an alpha mask for colors, a per-key bitmap lookup memoized in a map the caller
 * passes in, a pending intent that opens the app at a deep-link path, and row text with an
 * optional colored dot and bold span. The helpers keep no state of their own, so the bitmap cache
 * lasts exactly as long as the caller's map.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.dorletec.template.R;

import java.io.File;
import java.util.HashMap;

import core.WidgetTextLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;

/**
 * Builds the pieces of the home-screen card widget: view id tables, bitmaps, launch intents and styled
 * row text.
 */
public final class CardWidgetHelper {
    public static final CardWidgetHelper INSTANCE = new CardWidgetHelper();
    /**
     * Five rows, each with four ids in fixed order: row container, image, main text, secondary
     * text; callers index it as [row][slot].
     */
    public static final int[][] rowViewIds;
    /**
     * The widget's two button ids, in order.
     */
    public static final int[] buttonIds;

    static {
        int[] row1 = new int[4];
        row1[0] = R.id.amw_row1;
        row1[1] = R.id.amw_row1_image;
        row1[2] = R.id.amw_row1_text;
        row1[3] = R.id.amw_row1_secondary;
        int[] row2 = new int[4];
        row2[0] = R.id.amw_row2;
        row2[1] = R.id.amw_row2_image;
        row2[2] = R.id.amw_row2_text;
        row2[3] = R.id.amw_row2_secondary;
        int[] row3 = new int[4];
        row3[0] = R.id.amw_row3;
        row3[1] = R.id.amw_row3_image;
        row3[2] = R.id.amw_row3_text;
        row3[3] = R.id.amw_row3_secondary;
        int[] row4 = new int[4];
        row4[0] = R.id.amw_row4;
        row4[1] = R.id.amw_row4_image;
        row4[2] = R.id.amw_row4_text;
        row4[3] = R.id.amw_row4_secondary;
        int[] row5 = new int[4];
        row5[0] = R.id.amw_row5;
        row5[1] = R.id.amw_row5_image;
        row5[2] = R.id.amw_row5_text;
        row5[3] = R.id.amw_row5_secondary;
        rowViewIds = new int[][]{row1, row2, row3, row4, row5};
        buttonIds = new int[]{R.id.amw_button1, R.id.amw_button2};
    }

    /**
     * Keeps the RGB bits and replaces the alpha byte with 0xB3 (179 of 255, about 70% opacity);
     * for example, 0xFF112233 becomes 0xB3112233.
     */
    public static int withAlpha(int color) {
        return (color & 0x00FFFFFF) | 0xB3000000;
    }

    /**
     * A blank key returns null without touching the map. Otherwise the map is checked first, and
     * on a miss the image-store cache file for the key is decoded if it is a regular file. The
     * result, null included, is then put under the key.
     */
    public static final Bitmap loadBitmap(HashMap map, Context context, String key) {
        if (StringsKt.isBlank(key)) {
            return null;
        }
        Object cached = map.get(key);
        if (cached == null) {
            Intrinsics.checkNotNullParameter(context, "ctx");
            Bitmap result = null;
            if (!StringsKt.isBlank(key)) {
                File f = ImageStore.getCacheFile(context, key);
                if (f.isFile()) {
                    result = BitmapFactory.decodeFile(f.getPath());
                }
            }
            map.put(key, result);
            cached = result;
        }
        return (Bitmap) cached;
    }

    public static final PendingIntent createLaunchIntent(int defType, Context context, String deepLinkUrl) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The package manager can return null when this package has no launchable activity; then
        // no pending intent is built and null is returned.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null) {
            return null;
        }
        String path = deepLinkUrl;
        // A path without a leading slash gets one, so "home" and "/home" both become
        // "<scheme>://<package>/home".
        if (!StringsKt.startsWith(path, "/", false)) {
            path = "/".concat(path);
        }
        String uri = "corvexa-shortcut://" + context.getPackageName() + path;
        launchIntent.setAction("android.intent.action.VIEW");
        launchIntent.setData(Uri.parse(uri));
        // The same full URI also travels as the "deep_link_url" extra, alongside the intent data.
        launchIntent.putExtra("deep_link_url", uri);
        // NEW_TASK with CLEAR_TASK makes a tap start the app in a fresh task, replacing any
        // existing stack.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Offsetting the request code by defType keeps each type's pending intent separate.
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing one, and FLAG_IMMUTABLE
        // stops receivers from changing it.
        return PendingIntent.getActivity(context, defType + 31249, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Reads "text", "marker" and "bold" from the item; missing keys fall back to empty strings and
     * false.
     */
    public static final CharSequence buildStyledText(JSONObject item, boolean clearMarkerColor) {
        String text = item.optString("text", "");
        String markerText = item.optString("marker", "");
        Number parsedMarker = WidgetTextLayout.parseColor(markerText);
        // The marker color is null when the marker text does not parse as a color. Otherwise it is
        // 0 (fully transparent) when clearMarkerColor is set, so the dot keeps its space but is
        // invisible, and the parsed color in any other case.
        Integer markerColor = parsedMarker != null ? clearMarkerColor ? 0 : parsedMarker.intValue() : null;
        // With no marker and no bold, the plain string is returned and no spannable is built.
        if (markerColor == null && !item.optBoolean("bold")) {
            Intrinsics.checkNotNull(text);
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (markerColor != null) {
            builder.append("● ");
            // The color span covers only the dot at index 0, not the space after it.
            builder.setSpan(new ForegroundColorSpan(markerColor.intValue()), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Start is 2 after a marker and 0 otherwise, so the bold span covers only the item's text.
        int start = builder.length();
        builder.append(text);
        if (item.optBoolean("bold")) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
