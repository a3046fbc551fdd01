/*
 * One Runnable that performs one of eleven unrelated jobs chosen by kind, casting target to the
 * type that job needs. Kind 0 uploads queued crash reports in batches. Kind 2 copies popup state
 * into a delegate, kind 3 stores and dispatches a trimmed value, and kind 7 saves a string set to
 * preferences. The remaining kinds each call one method on the target, and any kind above 9 treats
 * target as SystemBars.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.getcapacitor.community.speechrecognition.SpeechRecognition;
import com.getcapacitor.plugin.SystemBars;
import com.onesignal.debug.internal.crash.OtelAnrDetector;
import com.onesignal.notifications.activities.NotificationOpenedActivityBase;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.dorletec.template.AppEvent;
import com.dorletec.template.EventDispatcher;

import java.io.File;
import java.lang.ref.Reference;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target must have the type its kind casts to; a mismatch shows up only when run executes,
     * as ClassCastException.
     */
    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context ctx = (Context) this.target;
                try {
                    // Waits four seconds before the first upload; an interrupt lands in the catch
                    // below and ends the job.
                    Thread.sleep(4000L);
                    // At most five batches of up to 20 reports are sent per run; for example, 130
                    // pending reports leave at least 30 for a later run.
                    for (int attempts = 0; attempts < 5; attempts++) {
                        List pending;
                        // The pending file is read and parsed while holding the uploader's lock,
                        // but the upload itself happens outside the lock.
                        synchronized (CrashUploader.LOCK) {
                            Set<String> fields = CrashReports.fields;
                            File file = new File(CrashUploader.storageDir(ctx), "pending.json");
                            boolean exists = file.exists();
                            String content = null;
                            // A missing file leaves content null, and that null is passed to parse
                            // unchanged.
                            if (!exists) {
                                file = null;
                            }
                            if (file != null) {
                                content = kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
                            }
                            pending = CrashReports.parse(content);
                        }
                        List batch = CollectionsKt.take(pending, 20);
                        // An empty batch means nothing is left to send, so the loop ends early.
                        if (batch.isEmpty()) {
                            break;
                        }
                        int code = CrashUploader.upload(ctx, batch);
                        // Accepted batches and batches the server rejects for good are removed.
                        if ((200 <= code && code < 300) || code == 404 || code == 400 || code == 413) {
                            CrashUploader.deleteSent(ctx, batch);
                        } else {
                            // Any other status, such as 500 or 429, stops further attempts and
                            // leaves the batch undeleted.
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupted sleep, is logged by class name only,
                    // and reports not yet deleted remain pending.
                    Log.w("SampleAppCrash", "crash upload deferred: " + e.getClass().getSimpleName());
                }
                break;
            case 1:
                ((DelayedTask) this.target).run();
                break;
            case 2:
                DropdownIconDelegate delegate = (DropdownIconDelegate) this.target;
                // The popup's current visibility is copied into both the checked state and the
                // popupShowing flag, so the two stay in step.
                boolean isOpened = delegate.textView.isPopupShowing();
                delegate.setChecked(isOpened);
                delegate.popupShowing = isOpened;
                break;
            case 3:
                String value = (String) this.target;
                EventState state = EventDispatcher.state;
                // The trimmed value is stored and marked received before dispatch, so it is kept
                // even when no activity is available.
                String trimmed = EventDispatcher.lastValue = StringsKt.trim(value).toString();
                EventDispatcher.valueReceived = true;
                Reference activityRef = EventDispatcher.activityRef;
                // Dispatch happens only if the reference exists and still returns an activity.
                if (activityRef != null) {
                    Activity activity = (Activity) activityRef.get();
                    if (activity != null) {
                        EventDispatcher.dispatch(activity, new AppEvent.Value.Updated(trimmed));
                    }
                }
                break;
            case 4:
                ((NotificationOpenedActivityBase) this.target).finish();
                break;
            case 5:
                OtelAnrDetector.a((OtelAnrDetector) this.target);
                break;
            case 6:
                ((ScheduledJob) this.target).execute();
                break;
            case 7:
                StringSetStore store = (StringSetStore) this.target;
                // Locking on items stops other code that synchronizes on the same set from
                // changing it during the loop.
                synchronized (store.items) {
                    SharedPreferences.Editor editor = store.preferences.edit();
                    String key = store.key;
                    StringBuilder builder = new StringBuilder();
                    // Each item is followed by the separator, so the text always ends with one:
                    // items a and b with separator ',' give 'a,b,', and an empty set gives an
                    // empty string.
                    for (String item : store.items) {
                        builder.append(item);
                        builder.append(store.separator);
                    }
                    // commit writes synchronously on this thread while the lock is still held.
                    editor.putString(key, builder.toString()).commit();
                }
                break;
            case 8:
                ((ShowOperationState) this.target).onUnityAdsShowStart();
                break;
            case 9:
                ((SpeechRecognition) this.target).load();
                break;
            // Every kind not listed above, including negative values, is treated as SystemBars.
            default:
                ((SystemBars) this.target).load();
                break;
        }
    }
}
