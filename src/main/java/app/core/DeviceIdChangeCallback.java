package app.core;

import java.util.function.IntConsumer;

/** Hands the context's new device id to the player. */
public final class DeviceIdChangeCallback implements IntConsumer {
    public final DeviceIdListenerHolder holder;

    public DeviceIdChangeCallback(DeviceIdListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(int deviceId) {
        holder.owner.virtualDeviceId = deviceId;
    }
}
