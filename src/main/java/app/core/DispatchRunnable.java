/*
 * Runnable whose kind picks one of four tasks in run, with its arguments held in four untyped
 * slots. Kind 1 passes a payload and two consumers to an OkHttpGrpcSender. Kind 0 invokes a
 * Capacitor plugin method, keeps kept-alive calls on the bridge and rejects the call with a
 * readable message on failure. Kind 2 dismisses a dialog, shows a PDF load failure message and
 * tries to open the URL in another app, and every other kind loads HTML into a fresh WebView held
 * by the activity.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginHandle;
import com.dorletec.template.WebViewActivity;

import core.HostBridge;

import io.opentelemetry.exporter.internal.marshal.Marshaler;
import io.opentelemetry.exporter.sender.okhttp.internal.OkHttpGrpcSender;

import java.lang.reflect.InvocationTargetException;
import java.util.function.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; the casts there decide which types each slot must hold for that
     * kind.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Always kind 2, with dialog, activity, exception and URL stored in field order.
     */
    public DispatchRunnable(AlertDialog dialog, WebViewActivity activity, Exception exception, String url) {
        this.kind = 2;
        this.first = dialog;
        this.second = activity;
        this.third = exception;
        this.fourth = url;
    }

    /**
     * Argument order differs from field order: the arguments fill first, fourth, second and third,
     * in that order.
     */
    public DispatchRunnable(Object first, Object fourth, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Through the five-argument constructor its second argument lands in fourth, so that
            // slot must be the Marshaler here.
            case 1:
                ((OkHttpGrpcSender) this.first).send(
                        (Marshaler) this.fourth,
                        (Consumer) this.second,
                        (Consumer) this.third);
                return;
            // Slots carry the plugin handle, the method name in fourth, the call and the bridge.
            case 0:
                PluginHandle handle = (PluginHandle) this.first;
                String methodName = (String) this.fourth;
                PluginCall call = (PluginCall) this.second;
                HostBridge bridge = (HostBridge) this.third;

                // The id is read before the try so every rejection message can name the plugin;
                // checkNotNull throws if it is null.
                String name = handle.getId();
                Intrinsics.checkNotNull(name, "getId(...)");
                try {
                    handle.invoke(methodName, call);
                    // Only calls marked kept alive are passed to bridge.saveCall; others are not
                    // kept once invoke returns.
                    if (call.isKeptAlive()) {
                        bridge.saveCall(call);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Throwable cause = e;
                    // Matched by class name, not by type; e.g. plugin id Camera and method take
                    // give "Camera.take() is not implemented on Android" with code UNIMPLEMENTED.
                    if (cause.getClass().getName().equals("com.getcapacitor.InvalidPluginMethodException")) {
                        call.reject(name + "." + methodName + "() is not implemented on Android", "UNIMPLEMENTED");
                        return;
                    }
                    // Reflection wraps the method's own exception in InvocationTargetException;
                    // unwrapping it lets the log and message show that inner cause.
                    InvocationTargetException ite = cause instanceof InvocationTargetException ? (InvocationTargetException) cause : null;
                    if (ite != null) {
                        Throwable target = ite.getTargetException();
                        if (target != null) {
                            cause = target;
                        }
                    }
                    Log.e("CapacitorHost", name + "." + methodName + " threw", cause);

                    // With no message, the simple class name is used, e.g. "Camera.take failed:
                    // NullPointerException"; a cause that is not an Exception, such as an Error,
                    // is passed to reject as null.
                    String detail = cause.getMessage();
                    call.reject(
                            name + "." + methodName + " failed: " + (detail == null ? cause.getClass().getSimpleName() : detail),
                            "PLUGIN_ERROR",
                            cause instanceof Exception ? (Exception) cause : null);
                    return;
                }
            // Slots carry the dialog, the activity, the load error and the URL.
            case 2:
                AlertDialog dialog = (AlertDialog) this.first;
                WebViewActivity activity = (WebViewActivity) this.second;
                Exception error = (Exception) this.third;
                String url = (String) this.fourth;

                boolean activityFlag = WebViewActivity.initialized;
                // The dialog is dismissed before the message appears and before the external open
                // is tried.
                dialog.dismiss();

                UiMessages.show(MessageKey.PDF_LOAD_FAILED, new Object[] {error.getMessage()}, activity, Toast.LENGTH_SHORT);
                // If starting the view intent throws, for instance when nothing can handle the
                // URL, the failure is only logged.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    return;
                } catch (Exception ex) {
                    Log.e("WebViewActivity", "Cannot open PDF externally", ex);
                    return;
                }
            // Any kind other than 0, 1 or 2 runs this path; slots carry the activity, the HTML in
            // fourth, the base URL and the page URL.
            default:
                WebViewActivity frameActivity = (WebViewActivity) this.first;
                String html = (String) this.fourth;
                String baseUrl = (String) this.second;
                String pageUrl = (String) this.third;

                boolean frameFlag = WebViewActivity.initialized;
                try {
                    // The previous print WebView is destroyed before it is replaced, so the
                    // activity holds just one at a time.
                    WebView previous = frameActivity.printWebView;
                    if (previous != null) {
                        previous.destroy();
                    }
                    WebView printView = new WebView(frameActivity);
                    frameActivity.printWebView = printView;

                    // Scripts in the loaded HTML will not run in this view.
                    printView.getSettings().setJavaScriptEnabled(false);
                    printView.setWebViewClient(new PrintWebViewClient(frameActivity, pageUrl));

                    // Only web URLs are used as the base URL.
                    String webBaseUrl = baseUrl;
                    if (!StringsKt.startsWith(baseUrl, "https://", false) && !StringsKt.startsWith(baseUrl, "http://", false)) {
                        webBaseUrl = null;
                    }
                    printView.loadDataWithBaseURL(webBaseUrl, html, "text/html", "utf-8", null);
                    return;
                } catch (Exception e) {
                    Log.e("WebViewActivity", "Frame print failed", e);
                    return;
                }
        }
    }
}
