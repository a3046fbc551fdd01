package app.core;

import android.content.Context;

import com.google.common.io.ByteStreams;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Reads the widget's font and image bytes from the app's assets or over the network. */
public final class FontSources {
    /** The asset's bytes, or null when the app has no such asset. */
    public static byte[] readAsset(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            return ByteStreams.toByteArray(in);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /** The body of a GET of the URL with the given request headers; fails on an error status or past maxBytes. */
    public static byte[] download(int maxBytes, String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            if (connection.getResponseCode() / 100 != 2) throw new IOException("HTTP " + connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                byte[] bytes = ByteStreams.toByteArray(ByteStreams.limit(in, maxBytes + 1L));
                if (bytes.length > maxBytes) throw new IOException("larger than " + maxBytes + " bytes");
                return bytes;
            }
        } finally {
            connection.disconnect();
        }
    }
}
