/*
 * A Handler-driven state machine that keeps one ServiceConnectionState per key in connections,
 * with every message handled in turn on the given looper. Message 3 requests a connection and
 * either binds at once or queues the request and connects. Message 1 re-binds registered listeners
 * and drains the pending queue. Message 2 reconnects only while listeners remain. Messages 1 and 3
 * re-arm a 15-second message 6, which disconnects once nothing is pending or registered.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ConnectionManager implements Handler.Callback {
    /**
     * Keyed by a service string; the shown code only ever uses the single HealthData key.
     */
    public final HashMap connections = new HashMap();
    public final Context context;
    public final Handler handler;

    public ConnectionManager(Context context, Looper looper) {
        this.context = context;
        // Passing this as the callback routes every message to handleMessage on the given looper's
        // thread.
        this.handler = new Handler(looper, this);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        ServiceConnectionState serviceConnectionState;
        switch (msg.what) {
            case 1:
                serviceConnectionState = (ServiceConnectionState) msg.obj;
                HashMap listeners = serviceConnectionState.listeners;
                ConcurrentLinkedQueue pending = serviceConnectionState.pending;
                for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                    Log.d("ServiceConnection", "Re-registering listener: " + entry.getKey());
                    serviceConnectionState.bind((ConnectionRequest) entry.getValue());
                }
                // The service's own listener is queued so it is bound in the same drain loop as
                // any waiting requests.
                pending.add(serviceConnectionState.serviceRef.listener);
                // Iterating over a copy leaves the queue free to change. remove returns true only
                // for the caller that actually takes an entry, so each request is bound at most
                // once.
                Iterator it = new ArrayList(pending).iterator();
                while (it.hasNext()) {
                    ConnectionRequest listener = (ConnectionRequest) it.next();
                    if (pending.remove(listener)) {
                        serviceConnectionState.bind(listener);
                    }
                }
                // Removing before re-posting keeps at most one timeout per state and restarts the
                // 15000 ms countdown from now.
                this.handler.removeMessages(6, serviceConnectionState);
                this.handler.sendMessageDelayed(this.handler.obtainMessage(6, serviceConnectionState), 15000);
                break;
            case 2:
                serviceConnectionState = (ServiceConnectionState) msg.obj;
                ServiceRef serviceRef = serviceConnectionState.serviceRef;
                if (!serviceConnectionState.listeners.isEmpty()) {
                    // retryCount counts every reconnect triggered here.
                    serviceConnectionState.retryCount++;
                    serviceRef.getClass();
                    Log.d("ServiceConnection", "Listeners for service HealthData are registered, reconnecting.");
                    serviceConnectionState.connect();
                    break;
                } else {
                    serviceRef.getClass();
                    Log.d("ServiceConnection", "No listeners registered, service HealthData is not automatically reconnected.");
                    break;
                }
            case 3:
                ConnectionRequest request = (ConnectionRequest) msg.obj;
                ServiceRef requestedRef = request.getServiceRef();
                requestedRef.getClass();
                // The state is looked up under a fixed key regardless of requestedRef, and it is
                // created lazily with a new Latch on first use.
                serviceConnectionState = (ServiceConnectionState) this.connections.get("HealthData#com.google.android.apps.healthdata#androidx.health.ACTION_BIND_HEALTH_DATA_SERVICE");
                if (serviceConnectionState == null) {
                    serviceConnectionState = new ServiceConnectionState(this.context, requestedRef, new Latch(), this);
                    this.connections.put("HealthData#com.google.android.apps.healthdata#androidx.health.ACTION_BIND_HEALTH_DATA_SERVICE", serviceConnectionState);
                }
                IBinder binder = serviceConnectionState.binder;
                // With a live binder the request is bound immediately; otherwise it waits in
                // pending until case 1 drains the queue.
                if (binder != null && binder.isBinderAlive()) {
                    serviceConnectionState.bind(request);
                } else {
                    serviceConnectionState.pending.add(request);
                    serviceConnectionState.connect();
                }
                this.handler.removeMessages(6, serviceConnectionState);
                this.handler.sendMessageDelayed(this.handler.obtainMessage(6, serviceConnectionState), 15000);
                break;
            case 4:
                ((PendingAction) msg.obj).getClass();
                throw null;
            case 5:
                ((PendingAction) msg.obj).getClass();
                throw null;
            case 6:
                serviceConnectionState = (ServiceConnectionState) msg.obj;
                // While any message 3, 4 or 5 is queued, this check ends without re-posting; the
                // next message 3 arms a fresh timeout.
                if (!this.handler.hasMessages(3) && !this.handler.hasMessages(4) && !this.handler.hasMessages(5)) {
                    // Disconnect happens only when both the pending queue and the listeners map
                    // are empty; otherwise the timeout is re-armed for another 15 seconds.
                    if (serviceConnectionState.pending.isEmpty() && serviceConnectionState.listeners.isEmpty()) {
                        serviceConnectionState.disconnect();
                        break;
                    } else {
                        this.handler.removeMessages(6, serviceConnectionState);
                        this.handler.sendMessageDelayed(this.handler.obtainMessage(6, serviceConnectionState), 15000);
                    }
                }
                break;
            default:
                Log.e("ConnectionManager", "Received unknown message: " + msg.what);
                // Returning false lets the Handler fall through to its own handleMessage for
                // unknown codes.
                return false;
        }
        return true;
    }

    public static final class PendingAction {
    }
}
