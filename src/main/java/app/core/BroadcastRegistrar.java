/*
 * Keeps a single broadcast receiver registered for the filter while the receivers set has entries,
 * and unregisters it when the set is empty. After the set changes, updateRegistration brings the
 * registration back in line with it.
 */
package app.core;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashSet;

public abstract class BroadcastRegistrar {
    public final Context context;
    public final IntentFilter filter;
    public final EventNotifier listener;
    public final HashSet receivers = new HashSet();
    public RegistrarReceiver receiver = null;

    public BroadcastRegistrar(EventNotifier listener, IntentFilter filter, Context context) {
        this.listener = listener;
        this.filter = filter;
        Context applicationContext = context.getApplicationContext();
        // Registration uses the application context when one is returned, and falls back to the
        // given context when that call returns null.
        this.context = applicationContext != null ? applicationContext : context;
    }

    public final void updateRegistration() {
        boolean empty = this.receivers.isEmpty();
        if (!empty && this.receiver == null) {
            RegistrarReceiver newReceiver = new RegistrarReceiver(this, 2);
            this.receiver = newReceiver;
            // From API 33 (TIRAMISU) registration goes through
            // ReceiverCompat.registerReceiverApi33, and older levels call registerReceiver
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverCompat.registerReceiverApi33(context, newReceiver, this.filter);
            } else {
                context.registerReceiver(this.receiver, this.filter);
            }
        }
        // The set is checked again here instead of reusing empty, so a call on an empty set
        // unregisters any existing receiver and clears the field, which lets a later call register
        // again.
        if (this.receivers.isEmpty()) {
            RegistrarReceiver current = this.receiver;
            if (current != null) {
                context.unregisterReceiver(current);
                this.receiver = null;
            }
        }
    }
}
