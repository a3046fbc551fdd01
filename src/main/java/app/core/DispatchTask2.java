/*
 * Bundles nineteen numbered deferred actions plus a fallback into one Runnable. The constructor
 * stores a selector and two untyped values, and run() switches on the selector, casts both values
 * to the types that branch expects, and does one thing: completes a result after a gRPC channel
 * shuts down, forwards purchases or errors to callbacks, runs a callable, resumes a coroutine,
 * defers work until an activity is ready, or loads an ad. Nothing checks the selector against the
 * values when the task is built, so a mismatched pair fails with a ClassCastException only once
 * run() executes.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import com.getcapacitor.JSObject;
import com.getcapacitor.community.speechrecognition.SpeechRecognition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.common.util.concurrent.ListenableFuture;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.dorletec.template.BackgroundRunHost;
import com.dorletec.template.WebViewActivity;
import com.dorletec.template.billing.BillingManager;
import com.dorletec.template.tracking.KeyTracker;

import io.grpc.ManagedChannel;
import io.opentelemetry.exporter.internal.grpc.ManagedChannelUtil;
import io.opentelemetry.exporter.internal.otlp.traces.LowAllocationTraceRequestMarshaler;
import io.opentelemetry.exporter.internal.otlp.traces.SpanReusableDataMarshaler;
import io.opentelemetry.sdk.common.CompletableResultCode;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

import org.json.JSONObject;

// Runs one of several deferred actions; "which" selects the action and its two captured values.
public final class DispatchTask2 implements Runnable {
   /**
    * Picks the branch in run(); 0 through 18 each have a case, and any other value falls to the
    * default branch, which treats the pair as a future owner and a future.
    */
   public final int which;
   /**
    * Cast in run() to whatever the selected branch expects; some branches ignore it.
    */
   public final Object first;
   /**
    * Cast in run() like first; it holds the data or target the action works on.
    */
   public final Object second;

   public DispatchTask2(int which, Object first, Object second) {
      this.which = which;
      this.first = first;
      this.second = second;
   }

   /**
    * Blocks the calling thread for up to ten seconds while the channel in first shuts down, then
    * reports through the result code in second.
    */
   private final void awaitChannelTermination() {
      // What ManagedChannelUtil.shutdownChannel waits for on its own thread.
      try {
         ((ManagedChannel)this.first).awaitTermination(10L, TimeUnit.SECONDS);
      } catch (InterruptedException e) {
         // Restores the interrupt flag that catching InterruptedException cleared, so callers
         // further up this thread can still see the interrupt.
         Thread.currentThread().interrupt();
         ((CompletableResultCode)this.second).fail();
      }
      ((CompletableResultCode)this.second).succeed();
   }

   @Override
   public final void run() {
      switch (this.which) {
         case 0:
            this.awaitChannelTermination();
            return;
         case 1:
            BackgroundRunHost host = (BackgroundRunHost)this.first;
            JSONObject payload = (JSONObject)this.second;

            // Any Exception from building or sending the notification is logged and swallowed, so
            // a failed notification never escapes run().
            try {
               BackgroundRunBridge bridge = BackgroundRunBridge.INSTANCE;
               Context context = host.context;
               bridge.getClass();
               BackgroundRunBridge.sendNotification(context, payload);
            } catch (Exception e) {
               Log.e("BackgroundRunBridge", "notify failed", e);
            }
            break;
         case 2:
            BillingManager billingManager = (BillingManager)this.first;
            Set purchases = (Set)this.second;
            Function1 listener = billingManager.purchasesListener;
            // With no listener registered, the purchase set is dropped rather than queued.
            if (listener != null) {
               listener.invoke(purchases);
            }
            break;
         case 3:
            Presenter presenter = (Presenter)this.first;
            Ref.ObjectRef failure = (Ref.ObjectRef)this.second;
            // Kotlin null checks: a null captured value throws here, naming the variable, before
            // the callback is reached.
            Intrinsics.checkNotNullParameter(presenter, "this$0");
            Intrinsics.checkNotNullParameter(failure, "$exception");
            presenter.getCallback().onError(failure.element);
            break;
         case 4:
            CredentialCallback callback = (CredentialCallback)this.first;
            Object exception = this.second;
            Intrinsics.checkNotNullParameter(callback, "$callback");
            Intrinsics.checkNotNullParameter(exception, "$exception");
            callback.onError(exception);
            break;
         case 5:
            CallbackHolder holder = (CallbackHolder)this.first;
            Throwable error = (Throwable)this.second;
            CredentialCallback holderCallback = holder.callback;
            // An unassigned callback reaches throwUninitializedPropertyAccessException, which
            // throws for the lateinit property "callback"; the throw null after it is never
            // reached.
            if (holderCallback != null) {
               // Only the throwable's message is forwarded, wrapped in ErrorWrapper; its type,
               // cause and stack trace are lost, and a null message is passed on as null.
               holderCallback.onError(new ErrorWrapper(error.getMessage()));
               break;
            }

            Intrinsics.throwUninitializedPropertyAccessException("callback");
            throw null;
         case 6:
            ActivityHost activityHost = (ActivityHost)this.first;
            ExceptionInfo exceptionInfo = (ExceptionInfo)this.second;
            Intrinsics.checkNotNullParameter(activityHost, "this$0");
            Intrinsics.checkNotNullParameter(exceptionInfo, "$e");
            activityHost.getCallback().onError(exceptionInfo);
            break;
         case 7:
            CredentialCallback errorCallback = (CredentialCallback)this.first;
            Exception caughtException = (Exception)this.second;
            // As in case 5, only the exception's message reaches the callback.
            errorCallback.onError(new ErrorResult(caughtException.getMessage()));
            break;
         case 8:
            Callable task = (Callable)this.first;
            FutureHandler handler = ((ErrorSink)this.second).handler;

            // Runs the callable on this thread and sends its value or any Exception to the
            // handler; an Error is not caught and escapes run().
            try {
               handler.complete(task.call());
            } catch (Exception e) {
               handler.fail(e);
            }
            break;
         // resumeUndispatched resumes the coroutine with Unit right here on the calling thread
         // instead of dispatching again, so this task must already run on the dispatcher passed in
         // second.
         case 9:
            ((CancellableContinuation)this.first).resumeUndispatched((CoroutineDispatcher)this.second, Unit.INSTANCE);
            break;
         case 10:
            ResultProvider provider = (ResultProvider)this.first;
            Completion completion = (Completion)this.second;

            try {
               completion.succeed(provider.compute());
            } catch (Exception e) {
               completion.fail(e);
            }
            break;
         case 11:
            ((ShowOperationState)this.first).onUnityAdsShowComplete((UnityAds.UnityAdsShowCompletionState)this.second);
            break;
         // Only second is used; first is ignored in this branch.
         case 12:
            // The exporter's pool, which the marshaler went back to, is its own (private).
            ((LowAllocationTraceRequestMarshaler)this.second).reset();
            break;
         // Always throws; the message carries the event object's string form.
         case 13:
            // The speech plugin's own lambda (a protected notifyListeners call) has no public
            // counterpart; the plugin built from npm posts its own, so nothing here posts this case.
            throw new UnsupportedOperationException("SpeechRecognition event " + (JSObject)this.second);
         case 14:
            Session session = (Session)this.first;
            Request request = (Request)this.second;
            session.handler.handle(request, 3);
            break;
         case 15:
            KeyTracker tracker = (KeyTracker)this.first;
            String key = (String)this.second;
            // Clears the key only while it is still the current one, so a late task for a key that
            // was already replaced does nothing; areEqual also counts two nulls as equal.
            if (Intrinsics.areEqual(tracker.currentKey, key)) {
               tracker.currentKey = null;
               tracker.onKeyCleared();
            }
            break;
         case 16:
            WebViewActivity activity = (WebViewActivity)this.first;
            Function0 action = (Function0)this.second;
            // Until the activity is ready, the action is queued in pendingActions instead of run.
            if (activity.isReady) {
               action.invoke();
            } else {
               activity.pendingActions.add(action);
            }
            break;
         case 17:
            FlagHolder flagHolder = (FlagHolder)this.first;
            Runnable pendingTask = (Runnable)this.second;
            boolean globalFlag = WebViewActivity.initialized;
            // The task runs only while the holder's enabled flag is false; otherwise it is
            // dropped, not queued.
            if (!flagHolder.enabled) {
               pendingTask.run();
            }
            break;
         case 18:
            WebViewActivity adActivity = (WebViewActivity)this.first;
            AdView adView = (AdView)this.second;
            // No ad request is started for an activity that is finishing or tearing down.
            if (!adActivity.isFinishing() && !adActivity.isTearingDown()) {
               adView.loadAd(new AdRequest.Builder().build());
               break;
            }
            break;
         default:
            FutureOwner owner = (FutureOwner)this.first;
            Future future = (ListenableFuture)this.second;
            // Passes cancellation on: when the owner's state is Cancelled, the future is cancelled
            // with true, which allows interrupting a task that is still running.
            if (owner.delegate.kind instanceof FutureStates.Cancelled) {
               future.cancel(true);
            }
      }

   }
}
