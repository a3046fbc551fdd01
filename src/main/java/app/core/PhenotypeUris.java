/*
 * Caches one content URI per authority string, building it once from a fixed phenotype prefix
 * followed by the encoded authority. The class lock guards the shared ArrayMap.
 */
package app.core;

import android.net.Uri;

import androidx.collection.ArrayMap;

public final class PhenotypeUris {
    public static final ArrayMap<String, Uri> cache = new ArrayMap<>();

    public static synchronized Uri getPhenotypeUri(String authority) {
        ArrayMap<String, Uri> map = cache;
        Uri uri = map.get(authority);
        if (uri == null) {
            // Encoding stops characters such as '/' in the authority from creating extra path
            // segments.
            uri = Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(authority));
            map.put(authority, uri);
        }
        return uri;
    }
}
