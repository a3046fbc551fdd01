/*
 * Dialog click handler that forwards its stored message to the presenter's handleConfirm. It
 * ignores the which argument, so every button does the same thing.
 */
package app.core;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final BluetoothBridge presenter;
    public final String message;

    public ConfirmClickListener(BluetoothBridge presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.handleConfirm(message);
    }
}
