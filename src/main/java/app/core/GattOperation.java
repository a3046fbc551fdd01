/*
 * Kotlin Function0 that starts a characteristic operation for a Web Bluetooth style call. invoke
 * finds the device's connection in the bridge, resolves the service and then the characteristic by
 * parsed UUID, and queues a CharacteristicOperation on that connection. Each failed step rejects
 * the callback id with a named error and queues nothing. invoke returns Unit on every path, so
 * results reach the caller only through the bridge.
 */
package app.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.dorletec.template.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GattOperation implements Function0 {
    public final WebViewActivity activity;
    public final String callbackId;
    public final String deviceId;
    public final String serviceUuid;
    public final String characteristicUuid;
    public final boolean withResponse;

    public GattOperation(WebViewActivity activity, String callbackId, String deviceId, String serviceUuid, String characteristicUuid, boolean withResponse) {
        this.activity = activity;
        this.callbackId = callbackId;
        this.deviceId = deviceId;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.withResponse = withResponse;
    }

    @Override
    public final Object invoke() {
        BluetoothBridge bridge = activity.getBluetoothBridge();
        bridge.getClass();
        BluetoothBridge.Connection connection = bridge.connections.get(deviceId);
        BluetoothGatt bluetoothGatt = connection != null ? connection.gatt : null;
        // A missing connection, a missing GATT handle and a disconnected flag all give the same
        // NetworkError.
        if (connection == null || bluetoothGatt == null || !connection.connected) {
            bridge.reject(callbackId, "NetworkError", "GATT Server is disconnected. Cannot perform GATT operations.");
        } else {
            BluetoothGattService service = bluetoothGatt.getService(BluetoothBridge.parseUuid(serviceUuid));
            if (service == null) {
                bridge.reject(callbackId, "NotFoundError", "No service " + serviceUuid + " on this device");
            } else {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(BluetoothBridge.parseUuid(characteristicUuid));
                if (characteristic == null) {
                    bridge.reject(callbackId, "NotFoundError", "No characteristic " + characteristicUuid + " in service " + serviceUuid);
                } else {
                    // Queued per connection with the callback id, so the outcome is reported later
                    // against that id instead of being returned here.
                    bridge.enqueue(connection, callbackId, new CharacteristicOperation(characteristic, bluetoothGatt, withResponse, bridge, connection, callbackId));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
