package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Feeds crash reports: counts started activities (the ANR watchdog checks only while one is in
 * the foreground), describes the device, throttles repeats and stores reports for CrashUploader.
 */
public final class CrashReporter {
    /** Notified whenever the foreground count changes. */
    public static final Object lock = new Object();
    public static final AtomicInteger foregroundCount = new AtomicInteger();
    /** Sent with every report. */
    public static final JSONObject metadata = new JSONObject();
    public static final Throttle throttle = new Throttle();
    private static Application startedFor;

    private CrashReporter() {
    }

    /** Once per application: tracks the foreground and sends what earlier runs stored. */
    public static synchronized void start(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (startedFor == app) {
            return;
        }
        startedFor = app;
        app.registerActivityLifecycleCallbacks(new ForegroundTracker());
        Thread upload = new Thread(new TaskRunner(app, 0), "crash-upload");
        upload.setDaemon(true);
        upload.start();
        // The ANR watchdog (DispatchTask kind 2) asks the main thread to move a counter.
        Thread watchdog = new Thread(new DispatchTask(new AtomicLong(), new Handler(Looper.getMainLooper()), app), "anr-watchdog");
        watchdog.setDaemon(true);
        watchdog.start();
    }

    public static JSONObject deviceInfo(Context ctx) throws JSONException {
        JSONObject info = new JSONObject().put("manufacturer", Build.MANUFACTURER).put("model", Build.MODEL)
                .put("sdk", Build.VERSION.SDK_INT).put("release", Build.VERSION.RELEASE).put("package", ctx.getPackageName());
        try {
            info.put("appVersion", ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        return info;
    }

    /** Stores the report until the next upload run. */
    public static void persist(Context ctx, CrashReports.Report report, boolean fatal) throws JSONException {
        report.json.put("fatal", fatal);
        CrashUploader.store(ctx, report);
    }

    /** Lets one report per fingerprint through every ten minutes. */
    public static final class Throttle {
        private final Map<String, Long> lastReported = new HashMap<>();

        public synchronized boolean shouldReport(long now, String fingerprint) {
            Long last = lastReported.get(fingerprint);
            if (last != null && now - last < 10 * 60_000L) {
                return false;
            }
            lastReported.put(fingerprint, now);
            return true;
        }
    }

    private static final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            changeCount(1);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            changeCount(-1);
        }

        private static void changeCount(int delta) {
            synchronized (lock) {
                foregroundCount.addAndGet(delta);
                lock.notifyAll();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
