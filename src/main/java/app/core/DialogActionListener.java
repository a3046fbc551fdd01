package app.core;

import android.app.Dialog;
import android.view.View;

/** A view in a dialog that closes it (kind 3: the topics dialog's CLOSE). */
public final class DialogActionListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogActionListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
