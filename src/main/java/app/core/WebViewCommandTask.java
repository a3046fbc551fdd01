/*
 * Runnable that routes a command string to the activity's review flow or command handler, and does
 * nothing once the activity is finishing or destroyed. Kind 0 treats the command as a keyword,
 * while any other kind passes it unchanged to show.
 */
package app.core;

import com.dorletec.template.ReviewLauncher;
import com.dorletec.template.WebViewActivity;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewCommandTask implements Runnable {
    public final int kind;
    public final WebViewActivity activity;
    public final String command;

    public WebViewCommandTask(WebViewActivity activity, String command, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.command = command;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WebViewActivity activity = this.activity;
                String command = this.command;
                boolean initialized = WebViewActivity.initialized;
                // Checked when the task runs, because it may run after the activity has started to
                // close.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // areEqual is null-safe, so a null command falls through to show with an empty
                    // string, unless reviewAction is also null.
                    if (Intrinsics.areEqual(command, activity.reviewAction)) {
                        ((ReviewLauncher) activity.reviewLauncher.getValue()).requestReview(true, new IndexedCallback(5));
                    } else if (Intrinsics.areEqual(command, "settings")) {
                        activity.commandHandler().showSettings();
                    } else {
                        // A command that is neither the review action nor settings opens the
                        // handler with an empty string, not the command text.
                        activity.commandHandler().show("");
                    }
                }
                break;
            default:
                // The same closing check guards the pass-through path.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.activity.commandHandler().show(this.command);
                }
                break;
        }
    }
}
