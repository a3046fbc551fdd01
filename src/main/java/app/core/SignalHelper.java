package app.core;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/** The success signal after an NFC write (config success_signal_enabled): a short click vibration. */
public final class SignalHelper {
    public final Context context;

    public SignalHelper(Context context) {
        this.context = context;
    }

    public void signal() {
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        if (vibrator != null) vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK));
    }
}
