package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.dorletec.template.PushHelper;
import com.dorletec.template.PushPayload;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeepLinkHandler implements Function2 {
    public final FlagHolder handled;
    public final Activity activity;
    public final PushPayload config;

    public DeepLinkHandler(FlagHolder flagHolder, Activity activity, PushPayload pushPayload) {
        this.handled = flagHolder;
        this.activity = activity;
        this.config = pushPayload;
    }

    @Override
    public final Object invoke(Object code, Object linkValue) {
        int intValue = (Integer) code;
        String link = (String) linkValue;
        // Marked handled before any work, so the flag is set even if the action fails.
        this.handled.enabled = true;
        Handler mainHandler = PushHelper.mainHandler;
        PushHelper.handleAction(activity, config.id, intValue, link);
        // An empty link only records the action and does not navigate.
        if (link.length() > 0) {
            Intent intent = new Intent(activity, activity.getClass());
            // 603979776 is 0x24000000, which is CLEAR_TOP | SINGLE_TOP. The existing instance of
            // this activity receives the link instead of a new one being stacked.
            intent.addFlags(603979776);
            intent.putExtra("deep_link_url", link);
            activity.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
