/*
 * Reacts to a dialog being cancelled: it tells the logger's dialog tracker to dismiss the session
 * key, reports a dialog_click event whose dialog_action is dismiss, and then calls zzb on the
 * overlay when one was given.
 */
package app.core;

import android.content.DialogInterface;

import com.google.android.gms.ads.internal.overlay.zzm;

import java.util.HashMap;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Logger2 logger;
    public final zzm overlay;

    public DialogCancelListener(Logger2 logger, zzm overlay) {
        this.logger = logger;
        this.overlay = overlay;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Logger2 logger = this.logger;
        logger.dialogTracker.dismiss(logger.sessionKey);
        HashMap params = new HashMap();
        params.put("dialog_action", "dismiss");
        logger.reportEvent(logger.sessionKey, "dialog_click", params);
        zzm overlay = this.overlay;
        // The overlay is optional; with null only the tracker and the event are handled.
        if (overlay != null) {
            overlay.zzb();
        }
    }
}
