/*
 * A deferred Bluetooth GATT characteristic write that runs when invoke is called. It chooses the
 * write API by SDK level. If the device does not accept the write, it detaches the callback from
 * the session and rejects the request id with NotSupportedError.
 */
package app.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CharacteristicWriteAction implements Function0 {
    public final byte[] value;
    public final int writeType;
    public final BluetoothGatt gatt;
    public final BluetoothGattCharacteristic characteristic;
    public final BluetoothBridge session;
    public final BluetoothBridge.Callback callback;
    public final String requestId;

    public CharacteristicWriteAction(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int writeType, BluetoothBridge session, BluetoothBridge.Callback callback, String requestId) {
        this.gatt = gatt;
        this.characteristic = characteristic;
        this.value = value;
        this.writeType = writeType;
        this.session = session;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final Object invoke() {
        boolean success;
        // From API 33 on, the value-taking overload returns a status code, and only
        // BluetoothStatusCodes.SUCCESS counts as success.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            success = this.gatt.writeCharacteristic(this.characteristic, this.value, this.writeType) == BluetoothStatusCodes.SUCCESS;
        } else {
            // On older APIs, the write type and value are stored on the characteristic itself
            // before the boolean-returning write reads them, so this order matters.
            this.characteristic.setWriteType(this.writeType);
            this.characteristic.setValue(this.value);
            success = this.gatt.writeCharacteristic(this.characteristic);
        }
        if (!success) {
            // The callback is removed before rejecting, so the session no longer holds it once the
            // request has failed.
            this.session.removeCallback(this.callback);
            this.session.reject(this.requestId, "NotSupportedError", "Write rejected by the device");
        }
        // Function0 must return a value, so Unit is returned whether or not the write succeeded.
        return Unit.INSTANCE;
    }
}
