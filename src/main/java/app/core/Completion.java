package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Where a Play services call delivers its result (a task completion source). */
public class Completion {
    public final TaskCompletionSource<Object> source = new TaskCompletionSource<>();

    public void succeed(Object result) {
        source.setResult(result);
    }

    public void fail(Exception e) {
        source.setException(e);
    }
}
