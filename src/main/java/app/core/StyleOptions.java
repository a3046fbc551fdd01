package app.core;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The card's text options: lines, named text sizes, alignments and font values. */
public final class StyleOptions {
    public enum FontKind { SYSTEM, FILE }

    /** Named text sizes as scales of the normal size. */
    public static final Map<String, Double> TEXT_SIZES = new HashMap<>();
    public static final Map<String, String> ALIGN_ALIASES = new HashMap<>();
    public static final Set<String> ALIGNMENTS = SetsKt.setOf("start", "center", "end");

    static {
        TEXT_SIZES.put("small", 0.85);
        TEXT_SIZES.put("normal", 1.0);
        TEXT_SIZES.put("large", 1.2);
        TEXT_SIZES.put("xl", 1.4);
        ALIGN_ALIASES.put("left", "start");
        ALIGN_ALIASES.put("right", "end");
        ALIGN_ALIASES.put("centre", "center");
        ALIGN_ALIASES.put("middle", "center");
    }

    /** A line as text, or as an object with text and its route, color, marker, bold and wrap when given. */
    public static Object normalizeLine(int index, Object raw) throws JSONException {
        if (raw instanceof JSONObject) {
            JSONObject in = (JSONObject) raw;
            JSONObject line = new JSONObject().put("text", in.optString("text", ""));
            for (String key : new String[]{"route", "color", "marker"}) {
                if (in.has(key)) line.put(key, in.optString(key, ""));
            }
            for (String key : new String[]{"bold", "wrap"}) {
                if (in.has(key)) line.put(key, in.optBoolean(key));
            }
            return line;
        }
        if (raw instanceof JSONArray) throw new IllegalArgumentException("line " + (index + 1) + " must be text or an object");
        return raw == null || raw == JSONObject.NULL ? "" : raw.toString();
    }

    /** SYSTEM for a font family name (or none), FILE for a data: or https:// URL or a .ttf, .otf or .ttc path. */
    public static FontKind fontKind(String font) {
        String f = font.toLowerCase(Locale.ROOT);
        if (f.matches("[a-z0-9 -]*")) return FontKind.SYSTEM;
        if (f.startsWith("data:") || f.startsWith("https://") || f.split("[?#]")[0].matches(".*\\.(ttf|otf|ttc)")) {
            return FontKind.FILE;
        }
        throw new IllegalArgumentException("font must be a font name, a .ttf, .otf or .ttc file, or a data: or https:// URL");
    }
}
