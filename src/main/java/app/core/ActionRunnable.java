package app.core;

import kotlin.jvm.functions.Function0;

/** Runs an action where it is posted (the UI thread); the code says who posted it. */
public final class ActionRunnable implements Runnable {
    public final Function0 action;
    public final int code;

    public ActionRunnable(Function0 action, int code) {
        this.action = action;
        this.code = code;
    }

    @Override
    public void run() {
        action.invoke();
    }
}
