/*
 * Runs an in-app review request and reports its outcome, opening the app's Play Store page as a
 * fallback when asked. requestReview posts a ReviewTask to the UI thread. finishReview ends a
 * flow: it clears reviewInFlight, may open the store, logs the result and passes a ReviewResult to
 * the callback. ReviewResult turns into JSON for the page, and InstallSourceHelper reads which
 * package installed the app.
 */
package com.dorletec.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import org.json.JSONObject;

import app.core.ReviewTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReviewLauncher {
    public final Activity activity;
    public boolean reviewInFlight;

    public ReviewLauncher(Activity activity) {
        this.activity = activity;
    }

    // Ends a review flow; unless the review was shown, falls back to the store page when asked to.
    public static final void finishReview(ReviewLauncher launcher, boolean fallbackToStore,
                                          Function1<? super ReviewResult, Unit> cb,
                                          String result, String message) {
        boolean openedStore = false;
        // Cleared before anything else, so the flag is reset even if opening the store or the
        // callback fails.
        launcher.reviewInFlight = false;
        // A result of "shown" never opens the store. Any other result opens it when
        // fallbackToStore is true.
        if (fallbackToStore && !result.equals("shown")) {
            String[] urls = new String[2];
            Activity host = launcher.activity;
            String packageName = host.getPackageName();
            urls[0] = "market://details?id=" + packageName;
            urls[1] = "https://play.google.com/store/apps/details?id=" + packageName;
            // The market URI is tried first, and the https page only if starting that activity
            // throws, for example when no app handles market links. The loop stops at the first
            // start that succeeds.
            for (String url : CollectionsKt.listOf(urls)) {
                try {
                    host.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    openedStore = true;
                    break;
                } catch (Throwable ignored) {
                }
            }
        }
        // The suffix is empty when there is no message.
        String suffix = message == null ? "" : " (" + message + ")";
        Log.w("QuilloRate", "review result=" + result + " openedStore=" + openedStore + suffix);
        // openedStore stays false when no fallback was tried or when both starts failed.
        cb.invoke(new ReviewResult(result, message, openedStore));
    }

    public void requestReview(boolean fallbackToStore,
                              Function1<? super ReviewResult, Unit> cb) {
        // The task is posted to the UI thread with this launcher, the callback and the fallback
        // flag.
        activity.runOnUiThread(new ReviewTask(0, this, cb, fallbackToStore));
    }

    public static final class ReviewResult {
        public final String result;
        public final boolean openedStore;
        public final String message;

        public ReviewResult(String result, String message, boolean openedStore) {
            this.result = result;
            this.openedStore = openedStore;
            this.message = message;
        }

        public final JSONObject toJson() {
            try {
                JSONObject json = new JSONObject()
                        .put("result", this.result)
                        .put("openedStore", this.openedStore);
                // A null or blank message is left out, so the key appears only with real text.
                // result and openedStore are always present.
                if (this.message != null &&
                        !StringsKt.isBlank(this.message)) {
                    json.put("message", this.message);
                }
                return json;
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

    }

    public static final class InstallSourceHelper {
        public static String getInstallerPackage(Context ctx) {
            try {
                PackageManager pm = ctx.getPackageManager();
                // Android 11 (R) and later use getInstallSourceInfo; older versions use
                // getInstallerPackageName.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    InstallSourceInfo info = pm.getInstallSourceInfo(ctx.getPackageName());
                    return info.getInstallingPackageName();
                }

                return pm.getInstallerPackageName(ctx.getPackageName());
            } catch (Throwable ignored) {
                return null;
            }
        }

    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
