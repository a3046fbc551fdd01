package app.core;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

/** The card's layouts, routes and images. */
public final class CardSchema {
    public static final Set<String> LAYOUTS = SetsKt.setOf("card", "list", "progress");

    /** A blank route is the card's; a relative one is joined to the card's. */
    public static String resolveRoute(String route, String cardRoute) {
        if (StringsKt.isBlank(route)) return cardRoute;
        return route.startsWith("/") ? route : StringsKt.trimEnd(cardRoute, '/') + "/" + route;
    }

    /** The URLs of the item images and the background image. */
    public static List<String> imageUrls(JSONObject card) {
        List<String> urls = new ArrayList<>();
        JSONArray items = card.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) urls.add(item.optString("image", ""));
        }
        urls.add(card.optString("bgImage", ""));
        urls.removeIf(StringsKt::isBlank);
        return urls;
    }

    /** Deletes the cached images that the card no longer shows. */
    public static void syncImages(Context context, JSONObject card) {
        Set<String> keep = new HashSet<>();
        for (String url : imageUrls(card)) keep.add(ImageStore.getCacheFile(context, url).getName());
        File[] files = ImageStore.getCacheFile(context, "").getParentFile().listFiles();
        for (File file : files != null ? files : new File[0]) {
            if (!keep.contains(file.getName())) file.delete();
        }
    }
}
