package com.dorletec.template;

import android.app.AlertDialog;
import android.content.Context;

/** The app's dialogs start here, in the app's theme. */
public final class DialogFactory {
    public static AlertDialog.Builder create(Context context) {
        return new AlertDialog.Builder(context);
    }
}
