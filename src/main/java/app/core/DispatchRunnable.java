package app.core;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginHandle;
import com.dorletec.template.WebViewActivity;

import core.HostBridge;

import io.opentelemetry.exporter.internal.marshal.Marshaler;
import io.opentelemetry.exporter.sender.okhttp.internal.OkHttpGrpcSender;

import java.lang.reflect.InvocationTargetException;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Runs one deferred action chosen by kind: 0 is a plugin call, 1 a gRPC send, 2 PDF-failure
 * handling, and any other value a frame print.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DispatchRunnable(AlertDialog dialog, WebViewActivity activity, Exception exception, String url) {
        this.kind = 2;
        this.first = dialog;
        this.second = activity;
        this.third = exception;
        this.fourth = url;
    }

    /**
     * Argument order differs from field order: obj2 goes to fourth, obj3 to second and obj4 to
     * third.
     */
    public DispatchRunnable(Object obj, Object obj2, Object obj3, Object obj4, int kind) {
        this.kind = kind;
        this.first = obj;
        this.fourth = obj2;
        this.second = obj3;
        this.third = obj4;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Exception exception = null;
        switch (kind) {
            case 1:
                ((OkHttpGrpcSender) this.first).send(
                        (Marshaler) this.fourth,
                        (Consumer) this.second,
                        (Consumer) this.third);
                return;
            case 0:
                PluginHandle handle = (PluginHandle) this.first;
                String methodName = (String) this.fourth;
                PluginCall call = (PluginCall) this.second;
                HostBridge clh = (HostBridge) this.third;

                String name = handle.getId();
                Intrinsics.checkNotNull(name, "getId(...)");
                try {
                    handle.invoke(methodName, call);
                    Unit unit = Unit.INSTANCE;
                    // Kept-alive calls are stored by callback id so later results can still reach
                    // them.
                    if (call.isKeptAlive()) {
                        clh.saveCall(call);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Throwable cause = e;
                    // The exception is matched by class name, so no compile-time reference to its
                    // type is needed.
                    if (cause.getClass().getName().equals("com.getcapacitor.InvalidPluginMethodException")) {
                        call.reject(name + "." + methodName + "() is not implemented on Android", "UNIMPLEMENTED");
                        return;
                    }
                    // Reflective invocation wraps the plugin's own exception; unwrapping makes the
                    // log and the rejection show the real cause.
                    InvocationTargetException ite = cause instanceof InvocationTargetException ? (InvocationTargetException) cause : null;
                    if (ite != null) {
                        Throwable target = ite.getTargetException();
                        if (target != null) {
                            cause = target;
                        }
                    }
                    Log.e("CapacitorHost", name + "." + methodName + " threw", cause);

                    String detail = cause.getMessage();
                    // Falls back to the class name when the cause has no message; a cause that is
                    // not an Exception, such as an Error, is passed as null.
                    call.reject(
                            name + "." + methodName + " failed: " + (detail == null ? cause.getClass().getSimpleName() : detail),
                            "PLUGIN_ERROR",
                            cause instanceof Exception ? (Exception) cause : exception);
                    return;
                }
            case 2:
                AlertDialog dialog = (AlertDialog) this.first;
                WebViewActivity activity = (WebViewActivity) this.second;
                Exception exception2 = (Exception) this.third;
                String url = (String) this.fourth;

                boolean activityFlag = WebViewActivity.initialized;
                // The dialog is dismissed before the message is shown and the URL is handed to
                // another app.
                dialog.dismiss();

                MessageKey messageKey = MessageKey.PDF_LOAD_FAILED;
                String message = exception2.getMessage();
                UiMessages.show(messageKey, new Object[] {message}, activity, 0);
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    return;
                } catch (Exception ex) {
                    Log.e("WebViewActivity", "Cannot open PDF externally", ex);
                    return;
                }
            default:
                WebViewActivity frameActivity = (WebViewActivity) this.first;
                String html = (String) this.fourth;
                String baseUrl = (String) this.second;
                String pageUrl = (String) this.third;

                boolean frameFlag = WebViewActivity.initialized;
                try {
                    WebView browser = frameActivity.printWebView;
                    // Any previous print WebView is destroyed before it is replaced.
                    if (browser != null) {
                        browser.destroy();
                    }
                    WebView browser2 = new WebView(frameActivity);
                    frameActivity.printWebView = browser2;

                    // Script is disabled for the print view.
                    browser2.getSettings().setJavaScriptEnabled(false);
                    browser2.setWebViewClient(new PrintWebViewClient(frameActivity, pageUrl));

                    // Only web URLs are used as the base URL.
                    String baseUrl2 = baseUrl;
                    if (!StringsKt.startsWith(baseUrl, "https://", false) && !StringsKt.startsWith(baseUrl, "http://", false)) {
                        baseUrl2 = null;
                    }
                    // A null base URL makes the page load under about:blank.
                    browser2.loadDataWithBaseURL(baseUrl2, html, "text/html", "utf-8", null);
                    return;
                } catch (Exception e2) {
                    Log.e("WebViewActivity", "Frame print failed", e2);
                    return;
                }
        }
    }
}
