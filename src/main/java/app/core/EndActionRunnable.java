package app.core;

import com.dorletec.template.PinLockActivity;

/** The end of the PIN field's shake: the field moves back into place. */
public final class EndActionRunnable implements Runnable {
    public final PinLockActivity activity;
    public final int kind;

    public EndActionRunnable(PinLockActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.pinInput.animate().translationX(0f).setDuration(50L).start();
    }
}
