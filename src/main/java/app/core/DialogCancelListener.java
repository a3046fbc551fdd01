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
    public final void onCancel(DialogInterface dialogInterface) {
        Logger2 target = this.logger;
        target.dialogTracker.dismiss(target.sessionKey);
        HashMap hashMap = new HashMap();
        hashMap.put("dialog_action", "dismiss");
        target.reportEvent(target.sessionKey, "dialog_click", hashMap);
        zzm overlay = this.overlay;
        if (overlay != null) {
            overlay.zzb();
        }
    }
}
