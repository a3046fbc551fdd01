/*
 * Runs one queued GATT characteristic write and settles the page's request id. invoke registers as
 * a bridge callback, takes the pending value for id out of bridge.values and hands it to
 * CharacteristicWriteAction. onWritten later resolves or rejects id and advances the connection's
 * queue with bridge.next.
 */
package app.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A queued characteristic write: writes the page's value, answers on the device's report, then lets the next one go. */
public final class CharacteristicOperation implements Function0, BluetoothBridge.Callback {
    public final BluetoothGattCharacteristic characteristic;
    public final BluetoothGatt gatt;
    public final boolean withResponse;
    public final BluetoothBridge bridge;
    public final BluetoothBridge.Connection connection;
    public final String id;

    public CharacteristicOperation(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt, boolean withResponse, BluetoothBridge bridge, BluetoothBridge.Connection connection, String id) {
        this.characteristic = characteristic;
        this.gatt = gatt;
        this.withResponse = withResponse;
        this.bridge = bridge;
        this.connection = connection;
        this.id = id;
    }

    @Override
    public Object invoke() {
        // Registered before the write, so the check below can tell from its absence that the write
        // was refused and already settled.
        bridge.callbacks.add(this);
        int writeType = withResponse ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
        // remove takes the value out of the map, so each queued value is written once.
        new CharacteristicWriteAction(gatt, characteristic, bridge.values.remove(id), writeType, bridge, this, id).invoke();
        // A write the device refused has been rejected and no report will come.
        if (!bridge.callbacks.contains(this)) bridge.next(connection);
        return Unit.INSTANCE;
    }

    @Override
    public void onWritten(BluetoothGattCharacteristic written, int status) {
        // Reports for other characteristics leave this operation registered and waiting for its
        // own.
        if (written != characteristic) return;
        bridge.removeCallback(this);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            bridge.activity.resolveCallback(id, new JSONObject());
        } else {
            bridge.reject(id, "NetworkError", "GATT operation failed for unknown reason.");
        }
        // Advancing after either outcome keeps later writes from stalling behind a failed one.
        bridge.next(connection);
    }
}
