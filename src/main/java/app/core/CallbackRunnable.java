/*
 * Holds three arguments and a kind code, and `run` casts and dispatches them to one of several
 * callbacks chosen by that code. Kinds 0 to 6 each pick a fixed set of argument types, and any
 * other kind shows an error dialog. The cases share no state; each reads only the three fields
 * given at construction. The caller must pass arguments whose types match the kind, or the casts
 * in `run` throw `ClassCastException`.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.ValueCallback;

import com.google.common.util.concurrent.ListenableFuture;
import com.onesignal.core.activities.PermissionsActivity;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.webview.WebView;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkerWrapper;
import com.dorletec.template.AppMintBootReceiver;
import com.dorletec.template.TaskQueue;
import com.dorletec.template.WebViewActivity;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackRunnable
    implements Runnable {

    /**
     * Selects the branch in `run`: 0 restores after a broadcast, 1 queues a task, 2 to 5 forward
     * to library callbacks, 6 answers a page callback, and anything else shows an error dialog.
     */
    public final int kind;
    /**
     * Meaning and type depend on `kind`; each branch of `run` casts these in its own order.
     */
    public final Object first, second, third;

    public CallbackRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run()
    {
        switch(kind)
        {
        case 5:
            // The SDK's posted evaluation: the page script runs in its WebView.
            ((WebView)first).evaluateJavascript((String)second, (ValueCallback)third);
            return;

        case 2:
            ((LoadOperationState)first).onUnityAdsFailedToLoad((UnityAds.UnityAdsLoadError)second, (String)third);
            return;

        case 3:
            // The SDK's own result lambda is private; its public entry hands the result on to it.
            ((PermissionsActivity)first).onRequestPermissionsResult(PermissionsActivity.ONESIGNAL_PERMISSION_REQUEST_CODE, (String[])second, (int[])third);
            return;

        // Runs the restore for a broadcast that was received asynchronously, so the receiver's
        // pending result must be finished here.
        case 0:
            Context context = (Context)first;
            Intent intent = (Intent)second;
            BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult)third;
            try {
                AppMintBootReceiver.Restorer restorer = AppMintBootReceiver.restorer;
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // The two flags are true only for the package-replaced and quick-boot-power-on
                // actions respectively, so an ordinary boot action passes false for both.
                restorer.restore(applicationContext, Intrinsics.areEqual(intent.getAction(), "android.intent.action.MY_PACKAGE_REPLACED"), Intrinsics.areEqual(intent.getAction(), "android.intent.action.QUICKBOOT_POWERON"));
            }
            catch(Exception ex)
            {
                // Restore failures are only logged, so the broadcast still completes normally.
                Log.e("AppMintBootReceiver", "restore failed", ex);
            }
            finally
            {
                // Sits in `finally` so the pending broadcast is finished even when restore throws;
                // without it the system would treat the broadcast as still running.
                pendingResult.finish();
            }
            return;

        case 6:
            WebViewActivity webViewActivity = (WebViewActivity)first;
            String callbackId = (String)second;
            String value = (String)third;
            android.webkit.WebView webView = webViewActivity.webView;
            if(webView == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            // The script looks up a callback by id in a page-side map, calls it with the value,
            // then deletes that entry in its own `finally`, so each id fires at most once even if
            // the callback throws. Both strings are escaped so quotes cannot end the literal; for
            // example the id `a'b` becomes `a\'b`.
            webView.evaluateJavascript(new StringBuilder()
                .append("(function(){var cb=window.__dorleTecAuth&&window.__dorleTecAuth['")
                .append(escapeJs(callbackId))
                .append("'];")
                .append("if(cb){try{cb('")
                .append(escapeJs(value))
                .append("');}finally{delete window.__dorleTecAuth['")
                .append(escapeJs(callbackId))
                .append("'];}}})();")
                .toString(), null);
            return;

        case 4:
            Processor processor = (Processor)first;
            Future future = (ListenableFuture)second;
            WorkerWrapper worker = (WorkerWrapper)third;
            // Defaults to true, so an interrupted or failed future reports the work as needing
            // reschedule.
            boolean needsReschedule = true;
            try
            {
                needsReschedule = (Boolean)future.get();
            }
            catch(InterruptedException | ExecutionException ignored)
            {
                // keep the default result when the future could not be read
            }
            // The processor's public onExecuted drops the finished worker (only if it is still the
            // one under its id) and tells its listeners, under its lock.
            processor.onExecuted(worker.getWorkGenerationalId(), needsReschedule);
            return;

        case 1:
            TaskQueue taskQueue = (TaskQueue)first;
            Runnable runnable = (Runnable)second;
            ErrorSink errorSink = (ErrorSink)third;
            // Wraps the runnable and error sink in a `WebViewTask2` of kind 1 and runs it on the
            // queue's executor rather than on the current thread.
            taskQueue.executor.execute(new WebViewTask2(1, runnable, errorSink));
            return;

        default:
            Dialog dialog = (AlertDialog)first;
            WebViewActivity activity = (WebViewActivity)second;
            Object[] args = new Object[1];
            Throwable error = (Exception)third;
            boolean staticFlag = WebViewActivity.initialized;
            // The dialog is dismissed before the message is shown, and the exception's message
            // fills the single argument of the image-load-failure text.
            dialog.dismiss();
            MessageKey messageKey = MessageKey.IMAGE_LOAD_FAILED_REASON;
            args[0] = error.getMessage();
            UiMessages.show(messageKey, args, activity, 0);
            return;
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value)
    {
        // Null input is passed straight back rather than escaped.
        if(value == null)
            return null;
        StringBuilder out = new StringBuilder(value.length());
        for(char c : value.toCharArray())
        {
            // Backslash and both quote kinds get a backslash prefix, so `it's` becomes `it\'s`.
            if(c == '\\' || c == '\'' || c == '"')
                out.append('\\').append(c);
            else if(c < 0x20 || c == 0x2028 || c == 0x2029)
                out.append(String.format("\\u%04x", (int) c));
            else
                out.append(c);
        }
        return out.toString();
    }
}
