package com.dorletec.template;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONObject;

import java.lang.ref.Reference;

/** Shows prompts on the current activity as dialogs. */
public final class PromptPresenter {
    /** WebViewActivity registers itself. */
    public static volatile Reference<Activity> currentActivity;

    private PromptPresenter() {
    }

    public static void present(Activity activity, Prompts.Action action) {
        if (action instanceof Prompts.Action.Display) {
            JSONObject payload = ((Prompts.Action.Display) action).payload;
            activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle(payload.optString("title"))
                    .setMessage(payload.optString("body")).setPositiveButton(android.R.string.ok, null).show());
        }
    }
}
