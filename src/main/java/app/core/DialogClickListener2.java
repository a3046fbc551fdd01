/*
 * Dialog click listener that calls onResult with null and true, whichever button was pressed.
 */
package app.core;

import android.content.DialogInterface;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final DialogCallback callback;

    public DialogClickListener2(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onResult(null, true);
    }
}
