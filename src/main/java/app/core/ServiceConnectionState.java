package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * One service connection of a ConnectionManager: requests wait in pending until the binder is
 * there; the manager's handler is told when the service connects (1) or goes away (2).
 */
public final class ServiceConnectionState implements ServiceConnection {
    public final HashMap listeners = new HashMap();
    public final ConcurrentLinkedQueue pending = new ConcurrentLinkedQueue();
    public final Context context;
    public final ServiceRef serviceRef;
    public final Latch latch;
    public final ConnectionManager manager;
    public IBinder binder;
    public int retryCount;
    public boolean bound;

    public ServiceConnectionState(Context context, ServiceRef serviceRef, Latch latch, ConnectionManager manager) {
        this.context = context;
        this.serviceRef = serviceRef;
        this.latch = latch;
        this.manager = manager;
    }

    /** Runs the request on the binder; if the binder has died, it waits for the reconnection. */
    public void bind(ConnectionRequest request) {
        try {
            request.execute(binder);
        } catch (RemoteException e) {
            pending.add(request);
            connect();
        }
    }

    public void connect() {
        if (!bound) {
            Intent intent = new Intent(serviceRef.action).setPackage(serviceRef.packageName);
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    public void disconnect() {
        if (bound) {
            context.unbindService(this);
        }
        bound = false;
        binder = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = service;
        manager.handler.obtainMessage(1, this).sendToTarget();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        disconnect();
        manager.handler.obtainMessage(2, this).sendToTarget();
    }
}
