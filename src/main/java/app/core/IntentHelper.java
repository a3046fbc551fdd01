/*
 * Builds a view intent for the request's url and starts it as a new task, limited to one app when
 * a package is given.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

/** Opens what a page request names: {"url": ..., "package": optional app to open it in}. */
public final class IntentHelper {
    public static void dispatch(Context context, JSONObject params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.optString("url")))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String pkg = params.optString("package");
        // A missing package reads as an empty string, which leaves any app free to handle the url.
        if (!pkg.isEmpty()) intent.setPackage(pkg);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w("IntentHelper", "no app for " + params.optString("url"), e);
        }
    }
}
