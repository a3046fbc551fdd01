package app.core;

import android.content.Context;

import java.io.File;
import java.util.UUID;

import kotlin.text.Charsets;

/** Where the widget keeps the card's downloaded images: one file per URL. */
public final class ImageStore {
    public static File getCacheFile(Context context, String url) {
        File dir = new File(context.getFilesDir(), "appmint_widget_img");
        dir.mkdirs();
        return new File(dir, UUID.nameUUIDFromBytes(url.getBytes(Charsets.UTF_8)).toString());
    }
}
