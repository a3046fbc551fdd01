/*
 * On dialog cancel, passes a null result and false to the stored callback.
 */
package app.core;

import android.content.DialogInterface;

public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    public final DialogCallback callback;

    public DialogCancelListener2(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        callback.onResult(null, false);
    }
}
