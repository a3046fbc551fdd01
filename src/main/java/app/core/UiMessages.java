package app.core;

import android.app.Activity;
import android.widget.Toast;

/** Shows a message to the user as a toast on the UI thread. */
public final class UiMessages {
    public static void show(MessageKey key, Object[] args, Activity activity, int duration) {
        activity.runOnUiThread(() -> Toast.makeText(activity, key.text(args), duration).show());
    }
}
