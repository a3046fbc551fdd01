package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorletec.template.plugins.AppwrightWidgetProvider;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import kotlin.text.StringsKt;
import org.json.JSONObject;

/** Loads, caches and applies the custom font of the home-screen widget. */
public final class FontLoader {

    public static final FontLoader instance = new FontLoader();

    public static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    /**
     * The font value of the card when it names a font file, else null. Also null when the value cannot be
     * classified.
     */
    public static String fontFileName(JSONObject card) {
        String font = card != null ? card.optString("font", "") : null;
        String trimmed = StringsKt.trim(font != null ? font : "").toString();
        Object kind;
        try {
            kind = StyleOptions.fontKind(trimmed);
        } catch (Throwable e) {
            kind = ResultKt.createFailure(e);
        }
        return (kind instanceof Result.Failure ? null : kind) == StyleOptions.FontKind.FILE ? trimmed : null;
    }

    /** Deletes every cached font file except the one the current card uses. */
    public static void removeStaleFonts(Context ctx) {
        String font = fontFileName(AppwrightWidgetProvider.Companion.loadCard(ctx));
        String keep = font != null ? fontCacheFile(ctx, font).getName() : null;
        File dir = new File(ctx.getFilesDir(), FONT_CACHE_DIR);
        dir.mkdirs();

        File[] fileList = dir.listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                if (!Intrinsics.areEqual(file.getName(), keep)) file.delete();
            }
        }
    }

    /** The cache file for a font value, named by the SHA-1 hex of the value. */
    public static File fontCacheFile(Context ctx, String font) {
        try {
            File dir = new File(ctx.getFilesDir(), FONT_CACHE_DIR);
            dir.mkdirs();
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] hash = sha1.digest(font.getBytes(Charsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return new File(dir, hex.toString() + ".font");
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static final String FONT_CACHE_DIR = "appmint_widget_font";

    public final synchronized void downloadFont(Context ctx, String font) throws IOException {
        File target = fontCacheFile(ctx, font);
        File tmp = new File(target.getParentFile(), target.getName() + ".tmp");

        FilesKt.writeBytes(tmp, loadFontBytes(ctx, font));
        if (createTypeface(tmp) == null) {
            tmp.delete();
            throw new IllegalArgumentException("font file is not a font Android can read: ".concat(font));
        }
        if (!tmp.renameTo(target)) {
            target.delete();
            tmp.renameTo(target);
        }

        typefaceCache.clear();
    }

    /** Largest font file accepted: 16 MB. */
    private static final int MAX_FONT_BYTES = 16 * 1024 * 1024;

    /** Reads the font from a data URL, an app asset URL, an https URL or a bundled web file, and checks it. */
    public static byte[] loadFontBytes(Context ctx, String font) throws IOException {
        byte[] bytes;
        if (StringsKt.startsWith(font, "data:", true)) {
            bytes = Base64.decode(StringsKt.substringAfter(font, ";base64,", font), Base64.DEFAULT);
        } else if (StringsKt.startsWith(font, "https://appassets.androidplatform.net/assets/", true)) {
            String rest = font.substring(45);
            String noQuery = StringsKt.substringBefore(rest, '?', rest);
            String asset = StringsKt.substringBefore(noQuery, '#', noQuery);
            bytes = FontSources.readAsset(ctx, asset);
        } else if (StringsKt.startsWith(font, "https://", true)) {
            try {
                bytes = FontSources.download(MAX_FONT_BYTES, font, null);
            } catch (Exception e) {
                throw new IllegalArgumentException("font could not be downloaded (" + font + "): " + e.getMessage());
            }
        } else {
            String bundled = StringsKt.removePrefix(StringsKt.removePrefix(font, "./"), "/");
            String noQuery = StringsKt.substringBefore(bundled, '?', bundled);
            String asset = "www/".concat(StringsKt.substringBefore(noQuery, '#', noQuery));
            bytes = FontSources.readAsset(ctx, asset);
        }

        if (bytes == null || bytes.length == 0) {
            throw new IllegalArgumentException("font file not found in the app: ".concat(font));
        }
        if (bytes.length > MAX_FONT_BYTES) {
            throw new IllegalArgumentException("font file is larger than 16 MB: ".concat(font));
        }

        // The first four bytes tell TrueType, OpenType and font collections from WOFF and other files.
        String error = null;
        if (bytes.length < 12) {
            error = "font file is empty or cut short";
        } else {
            String tag = new String(bytes, 0, 4, Charsets.ISO_8859_1);
            switch (tag) {
                case "\0\u0001\0\0":
                    break;
                case "OTTO":
                    break;
                case "true":
                    break;
                case "ttcf":
                    break;
                case "wOF2":
                    error = "font: Android cannot read WOFF fonts; use the .ttf or .otf file";
                    break;
                case "wOFF":
                    error = "font: Android cannot read WOFF fonts; use the .ttf or .otf file";
                    break;
                default:
                    error = "font file is not a TrueType or OpenType font";
                    break;
            }
        }
        if (error != null) throw new IllegalArgumentException(error + ": " + font);
        return bytes;
    }

    /** The typeface in the file, or null when Android cannot read it. */
    public static Typeface createTypeface(File file) {
        Typeface typeface;
        boolean isDefault;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Font font = new Font.Builder(file).build();

                FontFamily family = new FontFamily.Builder(font).build();
                return new Typeface.CustomFallbackBuilder(family).build();
            }
            typeface = Typeface.createFromFile(file);
            isDefault = Intrinsics.areEqual(typeface, Typeface.DEFAULT);
        } catch (Exception e) {
            Log.w("HomeWidget", "widget font not readable: " + e.getMessage());
            return null;
        }
        return !isDefault ? typeface : null;
    }

    /** Sets the typeface on the view and all text views below it, keeping each one's style. */
    public static void applyTypeface(View view, Typeface typeface) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();

            int style = (current != null) ? current.getStyle() : Typeface.NORMAL;

            textView.setTypeface(Typeface.create(typeface, style));
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                applyTypeface(child, typeface);
            }
        }
    }

    /** Throws a checked throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
