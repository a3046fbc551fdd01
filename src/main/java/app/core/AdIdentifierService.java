package app.core;

import android.os.Handler;

/** The player side of DeviceIdListenerHolder: its handler, a factory for handlers on the same looper, and the device id. */
public final class AdIdentifierService {
    public interface HandlerFactory {
        SerialExecutor create(SerialExecutor sameLooper, Handler.Callback callback);
    }

    public final SerialExecutor executor;
    public final HandlerFactory executorFactory = (sameLooper, callback) -> new SerialExecutor(sameLooper.handler.getLooper(), callback);
    public int virtualDeviceId;

    public AdIdentifierService(SerialExecutor executor) {
        this.executor = executor;
    }
}
