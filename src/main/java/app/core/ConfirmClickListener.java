package app.core;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final GattSession presenter;
    public final String message;

    public ConfirmClickListener(GattSession presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.handleConfirm(message);
    }
}
