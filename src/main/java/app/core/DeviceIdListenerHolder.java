/*
 * Registers a device-ID change listener on a Context as soon as it is built. Updates are delivered
 * through an executor made by the owning service's factory. The context is held only through a
 * WeakReference, so the holder does not keep it alive.
 */
package app.core;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class DeviceIdListenerHolder {
    public final DeviceIdChangeCallback listener;
    public final WeakReference contextRef;
    public final AdIdentifierService owner;

    public DeviceIdListenerHolder(AdIdentifierService service, Context context) {
        this.owner = service;
        this.contextRef = new WeakReference(context);
        // The listener is created before registration because it is the object handed to the
        // context, and it receives this holder.
        this.listener = new DeviceIdChangeCallback(this);
        SerialExecutor wrapped = service.executorFactory.create(service.executor, null);
        context.registerDeviceIdChangeListener(new ExecutorWrapper(wrapped), this.listener);
    }
}
