/*
 * Turns a raw card JSON into a new normalized object and then applies it to every home-screen
 * widget. normalizeCard copies known keys with defaults, caps the line, item and button lists, and
 * clamps numeric values; an IllegalArgumentException stops it on a bad enumerated value.
 * updateWidget expects that normalized form: it fetches a local font, saves the card, removes
 * stale fonts, syncs images and refreshes all widgets, in that order, before any background
 * download. renderCardJson chains parsing, normalizing and updating, and turns any exception into
 * an ok:false result.
 */
package app.core;

import android.content.Context;

import com.dorletec.template.plugins.AppwrightWidgetProvider;

import java.io.IOException;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.ranges.RangesKt;

import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Normalizes a card JSON payload and pushes it to the home-screen widgets.
 *
 * Lists are clamped and enumerated options are validated; invalid values
 * raise an IllegalArgumentException.
 */
public final class CardWidgetUpdater {
    /**
     * Lines beyond this count are dropped without error; for example, 20 raw lines give 12
     * normalized lines.
     */
    private static final int MAX_LINES = 12;

    public static JSONObject normalizeCard(JSONObject raw) throws JSONException {
        JSONArray lines = new JSONArray();
        JSONArray rawLines = raw.optJSONArray("lines");
        if (rawLines != null) {
            int n = Math.min(rawLines.length(), MAX_LINES);
            // Each kept entry goes to StyleOptions.normalizeLine together with its index, whether
            // or not it is a JSON object.
            for (int i = 0; i < n; i++) lines.put(StyleOptions.normalizeLine(i, rawLines.opt(i)));
        }
        // A missing or blank route becomes "/", and a route without a leading slash gets one
        // ("home" becomes "/home"); the check is case-sensitive because its ignoreCase argument is
        // false.
        String route = raw.optString("route", "/");
        if (StringsKt.isBlank(route)) route = "/";
        if (!StringsKt.startsWith(route, "/", false)) route = "/" + route;

        // Text and colour fields are copied as strings, with empty defaults; updatedAt records the
        // time of normalization, not of the widget update.
        JSONObject card = new JSONObject()
                .put("title", raw.optString("title", ""))
                .put("value", raw.optString("value", ""))
                .put("lines", lines)
                .put("route", route)
                .put("bg", raw.optString("bg", ""))
                .put("ink", raw.optString("ink", ""))
                .put("accent", raw.optString("accent", ""))
                .put("updatedAt", System.currentTimeMillis());

        if (raw.has("layout")) {
            // Trimming and lowercasing with Locale.ROOT happen before the check, so " List " is
            // stored as "list".
            String layout = StringsKt.trim(raw.optString("layout")).toString().toLowerCase(Locale.ROOT);
            if (!CardSchema.LAYOUTS.contains(layout)) {
                throw new IllegalArgumentException("layout must be 'card', 'list' or 'progress'");
            }
            card.put("layout", layout);
        }
        if (raw.has("subtitle")) {
            card.put("subtitle", raw.optString("subtitle", ""));
        }
        JSONArray rawItems = raw.optJSONArray("items");
        if (rawItems != null) {
            JSONArray items = new JSONArray();
            // At most five items are kept; the route of each object item is resolved against the
            // card's own route.
            int n = Math.min(rawItems.length(), 5);
            for (int i = 0; i < n; i++) {
                JSONObject rawItem = rawItems.optJSONObject(i);
                JSONObject item;
                if (rawItem == null) {
                    // a plain (non-object) item becomes its text
                    Object value = rawItems.opt(i);
                    String text = value != null ? value.toString() : null;
                    if (text == null) text = "";
                    item = new JSONObject().put("text", text);
                } else {
                    item = new JSONObject()
                            .put("text", rawItem.optString("text", ""))
                            .put("secondary", rawItem.optString("secondary", ""))
                            .put("image", rawItem.optString("image", ""))
                            .put("route", CardSchema.resolveRoute(rawItem.optString("route", ""), route));
                }
                if (rawItem != null) {
                    // styling keys are taken from the normalized line form of the item
                    JSONObject styled = (JSONObject) StyleOptions.normalizeLine(i, rawItem);
                    for (String key : CollectionsKt.listOf(new String[]{"color", "marker", "bold", "wrap"})) {
                        if (styled.has(key)) {
                            item.put(key, styled.get(key));
                        }
                    }
                }
                items.put(item);
            }
            card.put("items", items);
        }
        JSONObject rawProgress = raw.optJSONObject("progress");
        if (rawProgress != null) {
            double max = rawProgress.optDouble("max", 100.0);
            // A missing, NaN, zero or negative max becomes 100; the value is then clamped to [0,
            // max], so max -5 with value 150 yields max 100 and value 100.
            if (Double.isNaN(max) || !(max > 0.0)) max = 100.0;
            double value = rawProgress.optDouble("value", 0.0);
            if (Double.isNaN(value)) value = 0.0;
            card.put("progress", new JSONObject()
                    .put("value", RangesKt.coerceIn(value, 0.0, max))
                    .put("max", max)
                    .put("label", rawProgress.optString("label", "")));
        }
        if (raw.has("bgImage")) {
            card.put("bgImage", raw.optString("bgImage", ""));
        }
        JSONArray rawButtons = raw.optJSONArray("buttons");
        if (rawButtons != null) {
            JSONArray buttons = new JSONArray();
            // At most two raw buttons are examined; non-object entries and blank labels are
            // skipped, so [{label:" "},{label:"Go"}] gives a single button.
            int n = Math.min(rawButtons.length(), 2);
            for (int i = 0; i < n; i++) {
                JSONObject rawButton = rawButtons.optJSONObject(i);
                if (rawButton == null) continue;
                String label = StringsKt.trim(rawButton.optString("label", "")).toString();
                if (label.length() == 0) continue;
                JSONObject button = new JSONObject().put("label", label);
                buttons.put(button.put("route", CardSchema.resolveRoute(rawButton.optString("route", ""), route)));
            }
            card.put("buttons", buttons);
        }
        if (raw.has("refreshUrl")) {
            String refreshUrl = StringsKt.trim(raw.optString("refreshUrl", "")).toString();
            if (refreshUrl.length() != 0 && !StringsKt.startsWith(refreshUrl, "https://", true)) {
                throw new IllegalArgumentException("refreshUrl must be an https:// address");
            }
            card.put("refreshUrl", refreshUrl);
            // refreshMinutes defaults to 60 and has a floor of 30, so 10 becomes 30 and 45 stays
            // 45.
            card.put("refreshMinutes",
                    Math.max(raw.has("refreshMinutes") ? raw.optInt("refreshMinutes", 60) : 60, 30));
        } else if (raw.has("refreshMinutes")) {
            // Without a refreshUrl, refreshMinutes is still clamped the same way.
            card.put("refreshMinutes", Math.max(raw.optInt("refreshMinutes", 60), 30));
        }
        if (raw.has("textSize")) {
            // a number is clamped; a string may be a number, "auto" or a named size
            Object rawSize = raw.opt("textSize");
            Object textSize = null;
            // Numbers, and strings that parse as numbers, are clamped to [0.6, 3.0], so 5 becomes
            // 3.0 and "0.2" becomes 0.6; NaN leaves textSize null and is rejected below.
            if (rawSize instanceof Number) {
                double size = ((Number) rawSize).doubleValue();
                if (!Double.isNaN(size)) {
                    textSize = RangesKt.coerceIn(size, 0.6, 3.0);
                }
            } else if (rawSize != null) {
                String name = StringsKt.trim(rawSize.toString()).toString().toLowerCase(Locale.ROOT);
                Double number = StringsKt.toDoubleOrNull(name);
                if (number != null) {
                    textSize = RangesKt.coerceIn((double) number, 0.6, 3.0);
                } else if (name.equals("auto") || StyleOptions.TEXT_SIZES.containsKey(name)) {
                    // Named sizes are stored lowercased; unknown names leave textSize null, which
                    // raises the error below.
                    textSize = name;
                }
            }
            if (textSize == null) {
                throw new IllegalArgumentException("textSize must be 'small', 'normal', 'large', 'xl', 'auto' or a number");
            }
            card.put("textSize", textSize);
        }
        if (raw.has("align")) {
            String align = StringsKt.trim(raw.optString("align", "")).toString().toLowerCase(Locale.ROOT);
            // Aliases are resolved before the check, so an alias of an allowed value passes and is
            // stored as that value.
            String alias = StyleOptions.ALIGN_ALIASES.get(align);
            if (alias != null) {
                align = alias;
            }
            if (!StyleOptions.ALIGNMENTS.contains(align)) {
                throw new IllegalArgumentException("align must be 'start', 'center' or 'end'");
            }
            card.put("align", align);
        }
        if (raw.has("caption")) {
            card.put("caption", raw.optString("caption", ""));
        }
        if (raw.has("wrap")) {
            // org.json's optBoolean gives false for anything that is not a boolean or a
            // "true"/"false" string.
            card.put("wrap", raw.optBoolean("wrap"));
        }
        if (raw.has("font")) {
            String font = StringsKt.trim(raw.optString("font", "")).toString();
            // Only system font names are lowercased; other font values keep their case after
            // trimming.
            if (StyleOptions.fontKind(font) == StyleOptions.FontKind.SYSTEM) {
                font = font.toLowerCase(Locale.ROOT);
            }
            card.put("font", font);
        }
        return card;
    }

    public static JSONObject updateWidget(Context context, JSONObject raw) throws IOException, JSONException {
        FontLoader fontLoader = FontLoader.instance;
        // Local fonts are fetched inline; a remote https font is fetched by
        // the background image thread started below.
        String fontFile = FontLoader.fontFileName(raw);
        boolean remoteFont = fontFile != null
                && StringsKt.startsWith(fontFile, "https://", true)
                && !StringsKt.startsWith(fontFile, "https://appassets.androidplatform.net/", true);
        // The local font is downloaded on the calling thread, so an IOException here ends the
        // update before the card is saved.
        if (fontFile != null && !remoteFont) {
            fontLoader.downloadFont(context, fontFile);
        }
        AppwrightWidgetProvider.Companion.saveCard(context, raw);
        FontLoader.removeStaleFonts(context);
        CardSchema.syncImages(context, raw);
        // The number of widgets updated is returned to the caller as "placed".
        int placed = AppwrightWidgetProvider.Companion.updateAllWidgets(context);
        // images (and a remote font) are downloaded off the calling thread
        if (!CardSchema.imageUrls(raw).isEmpty() || remoteFont) {
            Context ctx = context.getApplicationContext();
            // The thread starts at once and is not a daemon; it receives the application context
            // rather than the caller's context.
            ThreadsKt.thread(true, false, null, "appmint-widget-img", -1, new ImageTask(ctx, raw, remoteFont));
        }
        JSONObject result = new JSONObject().put("ok", true).put("placed", placed);
        String refreshUrl = raw.optString("refreshUrl");
        // refreshMinutes appears in the result only when a non-blank refreshUrl is present.
        if (!StringsKt.isBlank(refreshUrl)) {
            result.put("refreshMinutes", raw.optInt("refreshMinutes"));
        }
        return result;
    }

    /** Parses, normalizes and applies a card; failures come back as {ok:false, error}. */
    public static JSONObject renderCardJson(Context context, String cardJson) throws JSONException {
        try {
            // Blank input is parsed as "{}", which normalizes to a card holding only the defaults.
            String json = StringsKt.isBlank(cardJson) ? "{}" : cardJson;
            return updateWidget(context, normalizeCard(new JSONObject(json)));
        } catch (Exception e) {
            String message = e.getMessage();
            return new JSONObject().put("ok", false)
                    .put("error", message != null ? message : "invalid card");
        }
    }
}
