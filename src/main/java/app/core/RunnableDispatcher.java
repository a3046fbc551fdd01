package app.core;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.getcapacitor.JSObject;
import com.getcapacitor.community.speechrecognition.SpeechRecognition;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.core.internal.startup.StartupService;
import com.dorletec.template.PushProfileSync;

import java.util.concurrent.TimeUnit;

/**
 * Runs one of several unrelated actions chosen by taskId. The target must be of the type its case
 * casts to, or run throws ClassCastException. Any id above 11 is treated as a StartupTask.
 */
public final class RunnableDispatcher implements Runnable {
    public final int taskId;
    public final Object target;

    public RunnableDispatcher(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int executorEventClass = this.taskId;
        Object executor = this.target;
        ViewGroup group = null;
        switch (executorEventClass) {
            case 0:
                TaskHelper.execute((TaskHelper) executor);
                return;
            case 1:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) executor;
                // If the future is already cancelled, no delegate is created or started.
                if (constraintTrackingWorker.future.value instanceof FutureBase.Cancellation) {
                    return;
                }
                String inputMerger = constraintTrackingWorker.getInputData().getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                Logger2 logger2 = Logger2.get();
                Intrinsics.checkNotNullExpressionValue(logger2, "get()");
                // A missing or empty delegate class name ends the work with Failure, not Retry.
                if (inputMerger != null && inputMerger.length() != 0) {
                    constraintTrackingWorker.delegate = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), inputMerger, constraintTrackingWorker.workerParameters);
                    // The factory could not build the named worker, so the work fails.
                    if (constraintTrackingWorker.delegate == null) {
                        String tag = ConstraintTrackingTag.TAG;
                        ResultFuture<ListenableWorker.Result> resultFuture = constraintTrackingWorker.future;
                        Intrinsics.checkNotNullExpressionValue(resultFuture, "future");
                        resultFuture.set(new ListenableWorker.Result.Failure());
                    } else {
                        WorkManagerHolder workManager = WorkManagerHolder.getInstance(constraintTrackingWorker.getApplicationContext());
                        Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(applicationContext)");
                        WorkSpecDao workSpecDao = workManager.database.workSpecDao();
                        String string = constraintTrackingWorker.getId().toString();
                        Intrinsics.checkNotNullExpressionValue(string, "id.toString()");
                        WorkSpec workSpec = workSpecDao.getWorkSpec(string);
                        // Without a stored WorkSpec there are no constraints to track, so the work
                        // fails.
                        if (workSpec == null) {
                            ResultFuture<ListenableWorker.Result> resultFuture = constraintTrackingWorker.future;
                            Intrinsics.checkNotNullExpressionValue(resultFuture, "future");
                            String tag = ConstraintTrackingTag.TAG;
                            resultFuture.set(new ListenableWorker.Result.Failure());
                        } else {
                            Trackers trackers = workManager.trackers;
                            Intrinsics.checkNotNullExpressionValue(trackers, "workManagerImpl.trackers");
                            ConstraintsTracker constraintsTracker = new ConstraintsTracker(trackers);
                            ListenableFutureKeeper taskCoroutine = workManager.taskExecutor.getDispatcher();
                            Intrinsics.checkNotNullExpressionValue(taskCoroutine, "workManagerImpl.workTask…r.taskCoroutineDispatcher");
                            Job controller = ConstraintControllerFactory.createController(constraintsTracker, workSpec, taskCoroutine, constraintTrackingWorker);
                            // The controller job is handed to a listener that runs directly when
                            // this future completes, including on cancellation.
                            constraintTrackingWorker.future.addListener(new JobCancelRunnable(controller, 2), new DirectExecutor());
                            // Constraints are checked once before starting. When they are not met,
                            // the delegate is never started and the result is Retry.
                            if (constraintsTracker.isConstrained(workSpec)) {
                                String tag = ConstraintTrackingTag.TAG;
                                try {
                                    ListenableWorker delegate = constraintTrackingWorker.delegate;
                                    Intrinsics.checkNotNull(delegate);
                                    ListenableFuture<ListenableWorker.Result> startWork = delegate.startWork();
                                    Intrinsics.checkNotNullExpressionValue(startWork, "delegate!!.startWork()");
                                    // The delegate's result is passed on through a listener on the
                                    // background executor.
                                    startWork.addListener(new WorkerCallback(2, constraintTrackingWorker, startWork), constraintTrackingWorker.getBackgroundExecutor());
                                } catch (Throwable throwable) {
                                    String errorTag = ConstraintTrackingTag.TAG;
                                    // If constraints became unmet while starting, the failed start
                                    // is reported as Retry. Otherwise it is reported as Failure.
                                    synchronized (constraintTrackingWorker.lock) {
                                        if (constraintTrackingWorker.areConstraintsUnmet) {
                                            ResultFuture<ListenableWorker.Result> resultFuture = constraintTrackingWorker.future;
                                            Intrinsics.checkNotNullExpressionValue(resultFuture, "future");
                                            resultFuture.set(new ListenableWorker.Result.Retry());
                                        } else {
                                            ResultFuture<ListenableWorker.Result> resultFuture = constraintTrackingWorker.future;
                                            Intrinsics.checkNotNullExpressionValue(resultFuture, "future");
                                            resultFuture.set(new ListenableWorker.Result.Failure());
                                        }
                                    }
                                }
                            } else {
                                String tag = ConstraintTrackingTag.TAG;
                                ResultFuture<ListenableWorker.Result> resultFuture = constraintTrackingWorker.future;
                                Intrinsics.checkNotNullExpressionValue(resultFuture, "future");
                                resultFuture.set(new ListenableWorker.Result.Retry());
                            }
                        }
                    }
                } else {
                    logger2.warn(ConstraintTrackingTag.TAG, "No worker to delegate to.");
                    ResultFuture<ListenableWorker.Result> resultFuture = constraintTrackingWorker.future;
                    Intrinsics.checkNotNullExpressionValue(resultFuture, "future");
                    resultFuture.set(new ListenableWorker.Result.Failure());
                }
                return;
            case 2:
                ((IEvent) executor).getCallback().onError(new LaunchException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            case 3:
                CallbackHost callbackHost = (CallbackHost) executor;
                ResultCallback resultCallback = callbackHost.callback;
                // An unset callback throws UninitializedPropertyAccessException, so the throw
                // below is never reached.
                if (resultCallback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }
                resultCallback.onError(new ErrorWrapper("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            case 4:
                ((ChatFormActivity) executor).getCallback().onError(new LaunchException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            case 5:
                ((Cancellable) executor).cancel();
                return;
            case 6:
                BottomSheetController bottomSheetController = (BottomSheetController) executor;
                bottomSheetController.updateState();
                View anchorView = bottomSheetController.anchorView;
                // At most one 250 ms follow-up is queued while postPending is set, and only when
                // the anchor view is visible.
                if ((anchorView != null && anchorView.getVisibility() == 0) && !bottomSheetController.postPending) {
                    bottomSheetController.postPending = true;
                    bottomSheetController.handler.postDelayed(new DelayedAction(bottomSheetController, 3), 250L);
                    return;
                }
                return;
            case 7:
                PollingWorker pollingWorker = (PollingWorker) executor;
                // Polls once per second until running is cleared. An interrupt ends the loop.
                while (pollingWorker.running.get()) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        break;
                    }
                    if (pollingWorker.started && !pollingWorker.paused && pollingWorker.ready) {
                        String result = null;
                        try {
                            // A failed fetch yields null, and that round is skipped.
                            result = pollingWorker.fetch();
                        } catch (Exception e) {
                            // a failed read is skipped
                        }
                        if (result != null && pollingWorker.running.get()) {
                            try {
                                // On a result, the worker waits 180 ms and fetches once more,
                                // discarding that read. It then delivers the first result, but
                                // only if still running.
                                Thread.sleep(180L);
                            } catch (InterruptedException e) {
                                break;
                            }
                            try {
                                pollingWorker.fetch();
                            } catch (Exception e) {
                                // a failed read is skipped
                            }
                            pollingWorker.callback.invoke(result);
                        }
                    }
                }
                return;
            case 8:
                Context appCtx = (Context) executor;
                try {
                    // The worker waits 1.5 s, then up to 30 s for the messaging token. A timeout
                    // lands in the catch below.
                    Thread.sleep(1500L);
                    String tok = TaskAwaiter.await(FirebaseMessaging.getInstance().getToken(), 30L, TimeUnit.SECONDS);
                    while (true) {
                        // Pending is cleared under LOCK but the sync runs outside it, so a request
                        // arriving during a sync causes one more pass. syncJob is cleared under
                        // the same lock so the next request starts a new job.
                        synchronized (PushProfileSync.LOCK) {
                            if (!PushProfileSync.pending) {
                                PushProfileSync.syncJob = null;
                                return;
                            }
                            PushProfileSync.pending = false;
                        }
                        Intrinsics.checkNotNull(appCtx);
                        Intrinsics.checkNotNull(tok);
                        PushProfileSync.sync(appCtx, tok, true);
                    }
                } catch (Exception e) {
                    // Any failure drops this job without retrying here and logs only the exception
                    // class name.
                    Log.w("CorvexaPush", "push profile sync deferred: ".concat(e.getClass().getSimpleName()));
                    synchronized (PushProfileSync.LOCK) {
                        PushProfileSync.syncJob = null;
                    }
                    return;
                }
            case 9:
                View child = (LinearLayout) executor;
                ViewParent parent = child.getParent();
                // The view is detached only when its parent is a ViewGroup. An already detached
                // view is left as is.
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                }
                if (group != null) {
                    group.removeView(child);
                }
                return;
            case 10:
                SpeechRecognition.c stopTask = (SpeechRecognition.c) executor;
                com.getcapacitor.community.speechrecognition.a session = stopTask.a;
                SpeechRecognition plugin = stopTask.this$0;

                try {
                    // The plugin lock is held for the whole check-and-stop and is released in the
                    // finally block even if stopping throws.
                    SpeechRecognition.k(plugin).lock();

                    boolean finished;
                    synchronized (session) {
                        // The finished flag is read under the session's own monitor.
                        finished = session.d;
                    }
                    // A running session is stopped, and so is one that is still the plugin's
                    // current session. Listeners are then told the state is "stopped".
                    if (!finished || SpeechRecognition.j(plugin) == session) {
                        SpeechRecognition.p(plugin);
                        session.a();
                        JSObject ret = new JSObject();
                        ret.put("status", "stopped");
                        plugin.notifyListeners("listeningState", ret);
                    }
                } finally {
                    SpeechRecognition.k(plugin).unlock();
                }
                return;
            case 11:
                StartupService.a((StartupService) executor);
                return;
            default:
                ((StartupTask) executor).execute();
                return;
        }
    }
}
