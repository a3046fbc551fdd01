/*
 * Fetches each image URL the card lists into that URL's cache file, skipping files already kept.
 * It then fetches the card's font when asked, and finally redraws every widget. Each failure is
 * logged and skipped, so one bad URL stops neither the rest nor the redraw.
 */
package app.core;

import android.content.Context;

import android.util.Log;
import com.dorletec.template.plugins.AppwrightWidgetProvider;

import java.io.File;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/** Downloads the card's missing images (and its remote font) off the calling thread, then redraws the widgets. */
public final class ImageTask implements Function0<Unit> {
    private static final int MAX_IMAGE_BYTES = 8 * 1024 * 1024;
    public final Context context;
    public final JSONObject card;
    public final boolean remoteFont;

    public ImageTask(Context context, JSONObject card, boolean remoteFont) {
        this.context = context;
        this.card = card;
        this.remoteFont = remoteFont;
    }

    @Override
    public Unit invoke() {
        for (String url : CardSchema.imageUrls(card)) {
            File file = ImageStore.getCacheFile(context, url);
            try {
                // A failed download writes nothing, so the next run tries that URL again.
                if (!file.isFile()) FilesKt.writeBytes(file, FontSources.download(MAX_IMAGE_BYTES, url, null));
            } catch (Exception e) {
                Log.w("HomeWidget", "widget image not loaded: " + e.getMessage());
            }
        }
        try {
            if (remoteFont) FontLoader.instance.downloadFont(context, FontLoader.fontFileName(card));
        } catch (Exception e) {
            Log.w("HomeWidget", "widget font not loaded: " + e.getMessage());
        }
        // Runs even after failures, so the widgets redraw with whatever got cached.
        AppwrightWidgetProvider.Companion.updateAllWidgets(context);
        return Unit.INSTANCE;
    }
}
