/*
 * Runs when the ad check's time limit is reached and calls AdCheck.sendReportIfDone with the
 * shared done flag, the pending and format result lists, the activity and the intent, with the
 * last argument set to true.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import com.dorletec.template.AdCheck;

import java.util.ArrayList;

/** The ad check's time limit: the report goes out with every unit still loading as "timeout". */
public final class TimeoutTask implements Runnable {
    public final FlagHolder done;
    public final ArrayList<AdCheck.AdResult> pending;
    public final Activity activity;
    public final Intent intent;
    public final ArrayList<AdCheck.AdResult> formats;

    public TimeoutTask(FlagHolder done, ArrayList<AdCheck.AdResult> pending, Activity activity, Intent intent, ArrayList<AdCheck.AdResult> formats) {
        this.done = done;
        this.pending = pending;
        this.activity = activity;
        this.intent = intent;
        this.formats = formats;
    }

    @Override
    public final void run() {
        AdCheck.sendReportIfDone(done, pending, activity, intent, formats, true);
    }
}
