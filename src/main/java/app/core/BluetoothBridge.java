package app.core;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.dorletec.template.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

/**
 * The page's Web Bluetooth (window.AppMintBluetooth): a device chooser, one GATT connection per
 * device and a queue of characteristic operations per connection. Answers go to the page's
 * callbacks on the activity; the GATT reports arrive off the main thread and are handed to it.
 */
public final class BluetoothBridge extends BluetoothGattCallback {
    public final WebViewActivity activity;
    public final Map<String, Connection> connections = new HashMap<>();
    public final List<Callback> callbacks = new ArrayList<>();
    /** Values waiting for their queued write, by callback id. */
    public final Map<String, byte[]> values = new HashMap<>();
    /** The callback id of the device request whose chooser or connection is open. */
    public String pendingId;

    public static final class Connection {
        public BluetoothGatt gatt;
        public boolean connected;
        public boolean busy;
        public final ArrayDeque<Function0> queue = new ArrayDeque<>();
    }

    /** A queued operation waiting for the device's report of its write. */
    public interface Callback {
        void onWritten(BluetoothGattCharacteristic characteristic, int status);
    }

    public BluetoothBridge(WebViewActivity activity) {
        this.activity = activity;
    }

    /** Full UUIDs as given; Web Bluetooth's 16/32-bit aliases (hex) on the Bluetooth base UUID. */
    public static UUID parseUuid(String uuid) {
        if (uuid.length() <= 8) {
            return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", Long.parseLong(uuid, 16)));
        }
        return UUID.fromString(uuid);
    }

    /** requestDevice: the bonded device with this name (any when empty), once the user confirms. */
    @JavascriptInterface
    public void requestDevice(String id, String name) {
        activity.runOnUiThread(() -> choose(id, name));
    }

    /** writeValue: the base64 value is written once the earlier operations on the device are done. */
    @JavascriptInterface
    public void writeValue(String id, String deviceId, String service, String characteristic, String value, boolean withResponse) {
        activity.runOnUiThread(() -> {
            values.put(id, Base64.decode(value, Base64.NO_WRAP));
            new GattOperation(activity, id, deviceId, service, characteristic, withResponse).invoke();
        });
    }

    void choose(String id, String name) {
        pendingId = id;
        BluetoothAdapter adapter = activity.getSystemService(BluetoothManager.class).getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            reject(id, "NotFoundError", "Bluetooth adapter not available.");
            // The user may turn Bluetooth on for the next request.
            AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(MessageKey.BLUETOOTH_OFF.text())
                    .setPositiveButton(MessageKey.BLUETOOTH_SETTINGS.text(), null).setNegativeButton(android.R.string.cancel, null).show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                    new DialogClickListener(this, new Intent(Settings.ACTION_BLUETOOTH_SETTINGS), MessageKey.BLUETOOTH_SETTINGS.text(), 0));
            return;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (name.isEmpty() || name.equals(device.getName())) {
                new AlertDialog.Builder(activity).setMessage(MessageKey.BLUETOOTH_CONNECT.text(device.getName()))
                        .setPositiveButton(android.R.string.ok, new ConfirmClickListener(this, device.getAddress()))
                        .setNegativeButton(android.R.string.cancel, (d, which) -> reject(id, "NotFoundError", "User cancelled the requestDevice() chooser."))
                        .show();
                return;
            }
        }
        reject(id, "NotFoundError", "No device found.");
    }

    /** The chosen device: connect; the request is answered once its services are known. */
    public void handleConfirm(String address) {
        Connection connection = new Connection();
        BluetoothDevice device = activity.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(address);
        connection.gatt = device.connectGatt(activity, false, this);
        connections.put(address, connection);
    }

    /** A settings screen that could not open. */
    public void reportFailure(String label) {
        Toast.makeText(activity, MessageKey.OPEN_FAILED.text(label), Toast.LENGTH_SHORT).show();
    }

    public void reject(String id, String name, String message) {
        activity.rejectCallback(id, name, message);
    }

    public void enqueue(Connection connection, String id, Function0 operation) {
        connection.queue.add(operation);
        if (!connection.busy) next(connection);
    }

    /** The operation in front is done: the next one starts. */
    public void next(Connection connection) {
        Function0 operation = connection.queue.poll();
        connection.busy = operation != null;
        if (operation != null) operation.invoke();
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        activity.runOnUiThread(() -> {
            Connection connection = connections.get(gatt.getDevice().getAddress());
            if (connection == null) return;
            connection.connected = newState == BluetoothProfile.STATE_CONNECTED;
            if (connection.connected) gatt.discoverServices();
        });
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        activity.runOnUiThread(() -> {
            try {
                BluetoothDevice device = gatt.getDevice();
                activity.resolveCallback(pendingId, new JSONObject().put("id", device.getAddress()).put("name", device.getName()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        activity.runOnUiThread(() -> {
            for (Callback callback : new ArrayList<>(callbacks)) callback.onWritten(characteristic, status);
        });
    }
}
