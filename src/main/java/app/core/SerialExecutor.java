package app.core;

import android.os.Handler;
import android.os.Looper;

/** Runs a player's messages and tasks in order on one looper. */
public final class SerialExecutor {
    public final Handler handler;

    public SerialExecutor(Looper looper, Handler.Callback callback) {
        this.handler = new Handler(looper, callback);
    }

    public void cancel(int what) {
        handler.removeMessages(what);
    }

    public void schedule(int what, long delayMs) {
        handler.sendEmptyMessageDelayed(what, delayMs);
    }

    /** Sends the object to the callback as a message's obj. */
    public void post(Object message) {
        handler.obtainMessage(0, message).sendToTarget();
    }
}
