/*
 * Deprecated abstract receiver base holding a static SparseArray of wake locks keyed by int id,
 * and a shared next-id counter that starts at 1.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.os.PowerManager;
import android.util.SparseArray;

@Deprecated
public abstract class WakeLockBroadcastReceiver extends BroadcastReceiver {
    public static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();
    public static int nextId = 1;
}
