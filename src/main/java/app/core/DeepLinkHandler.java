/*
 * Callback taking a numeric code and a link: it marks the shared flag as handled, forwards both to
 * PushHelper.handleAction with the payload's id, and relaunches the same activity class with the
 * link when the link is non-empty.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import com.dorletec.template.PushHelper;
import com.dorletec.template.PushPayload;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeepLinkHandler implements Function2 {
    public final FlagHolder handled;
    public final Activity activity;
    public final PushPayload config;

    public DeepLinkHandler(FlagHolder handled, Activity activity, PushPayload config) {
        this.handled = handled;
        this.activity = activity;
        this.config = config;
    }

    @Override
    public final Object invoke(Object codeValue, Object linkValue) {
        int code = (Integer) codeValue;
        String link = (String) linkValue;
        // The flag is set before any handling, so it stays true even if handleAction throws.
        this.handled.enabled = true;
        PushHelper.handleAction(activity, config.id, code, link);
        if (link.length() > 0) {
            Intent intent = new Intent(activity, activity.getClass());
            // The existing instance of this activity receives the link instead of a new one being
            // stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The activity reads the link from the "deep_link_url" extra; an empty link skips the
            // relaunch entirely.
            intent.putExtra("deep_link_url", link);
            activity.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
