/*
 * Reacts to the end of Mobile Ads SDK initialization on a WebViewActivity in three steps: it
 * updates the activity's ad state flags, starts a background TaskRunnable once when the launching
 * intent carries a non-blank "appmint_ad_check" extra, and starts an ad load that was requested
 * earlier. The static AdCheck.reported flag limits the task to a single start while it stays true.
 * The activity's adLoadStarted flag keeps startAdLoad from being called twice.
 */
package app.core;

import android.content.Intent;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dorletec.template.AdCheck;
import com.dorletec.template.AppConfig;
import com.dorletec.template.WebViewActivity;

import java.util.Objects;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Callback handler for AdMob SDK initialization completion.
 */
public final class AdInitCompleteListener implements OnInitializationCompleteListener {
    public final WebViewActivity activity;

    public AdInitCompleteListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        boolean initialized = WebViewActivity.initialized;

        Objects.toString(status.getAdapterStatusMap());

        // These flags are set before the pending-load check, so a startAdLoad call made below
        // already sees adsInitialized true and adsInitializing false.
        activity.adsInitialized = true;
        activity.adsInitializing = false;
        Set<String> whitelistedPkgs = AdCheck.allowedReplyPackages;
        AppConfig config = activity.config;

        // A null config means the Kotlin lateinit property was never set; the call throws
        // UninitializedPropertyAccessException, and the throw null after it is never reached.
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            throw null;
        }
        Intent intent = activity.getIntent();
        if (intent != null) {
            String adCheckExtra = intent.getStringExtra("appmint_ad_check");
            boolean extraMissing = adCheckExtra == null || StringsKt.isBlank(adCheckExtra);
            if (!extraMissing && !AdCheck.reported) {
                // The flag is set before the thread starts, so a later completion with the same
                // extra does not start a second task.
                AdCheck.reported = true;
                new Thread(new TaskRunnable(activity.getApplicationContext(), activity, intent, config, 0)).start();
            }
        }

        // A load requested before initialization finished starts here, and setting adLoadStarted
        // first blocks a second start.
        if (activity.adLoadPending && !activity.adLoadStarted) {
            activity.adLoadStarted = true;
            activity.startAdLoad();
        }
    }
}
