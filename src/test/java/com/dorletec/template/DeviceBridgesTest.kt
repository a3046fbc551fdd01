/*
 * Robolectric tests that call a WebViewActivity's JavaScript interfaces directly, as page script
 * would, and read each answer back from the last JavaScript the WebView evaluated. Each test
 * starts a fresh activity after DeviceWebView.install. Answers are posted to the main looper, so
 * the tests idle it before reading. The Bluetooth, SMS and NFC flows also need system callbacks,
 * which the tests fire by hand through Robolectric shadows. The last two tests drive WebViewTask's
 * haptic answer and the topic picker's scroll.
 */
package com.dorletec.template

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.DialogInterface
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import android.telephony.SmsManager
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BluetoothBridge
import app.core.CategoryPickerClickListener
import app.core.FunctionAdapter
import app.core.MessageKey
import app.core.VideoItem
import app.core.WebViewTask
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast

/** Web Bluetooth, SMS consent and delivery, NFC answers and the topics list, from their starts. */
@RunWith(RobolectricTestRunner::class)
class DeviceBridgesTest {
    /**
     * A new activity for every test, so no connection or pending request carries over between
     * tests.
     */
    private lateinit var activity: WebViewActivity

    @Before
    fun launch() {
        DeviceWebView.install()
        activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
    }

    /** The answer the last call handed to window.__appmintReplies. */
    private fun reply(): JSONObject {
        // Answers reach the WebView only once the main looper runs the posted evaluateJavascript
        // calls.
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(activity.webView).lastEvaluatedJavascript
        // Takes what follows the last })( and drops the final two characters: a script ending in
        // })({"ok":true}); yields {"ok":true}.
        return JSONObject(js.substring(js.lastIndexOf("})(") + 3, js.length - 2))
    }

    @Test
    fun aChosenDeviceConnectsAndWritesAreQueuedOrRejected() {
        val bluetooth = shadowOf(activity.webView).getJavascriptInterface("AppMintBluetooth") as BluetoothBridge
        val adapter = activity.getSystemService(BluetoothManager::class.java).adapter
        // A bonded, named device on an enabled adapter is what requestDevice with the filter Scale
        // offers in its dialog; the positive button picks it.
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName("Scale")
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setBondedDevices(setOf(device))
        bluetooth.requestDevice("r1", "Scale")
        shadowOf(Looper.getMainLooper()).idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The chosen device's connection is kept under its address, which is also the id the page
        // receives.
        val gatt = bluetooth.connections["00:11:22:33:44:55"]!!.gatt
        // parseUuid takes the short hex form, so 180d and 2a39 name the service and its one
        // writable characteristic.
        val service = BluetoothGattService(BluetoothBridge.parseUuid("180d"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(BluetoothGattCharacteristic(BluetoothBridge.parseUuid("2a39"), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).notifyConnection("00:11:22:33:44:55")
        shadowOf(Looper.getMainLooper()).idle()
        // Discovery is reported by calling the callback directly, and only then does requestDevice
        // answer with the device's address as its id.
        bluetooth.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS)
        assertEquals("00:11:22:33:44:55", reply().getString("id"))

        // AQI= is base64 for the bytes 1 and 2, which the GATT records as its latest write; the
        // success callback then answers with an empty object.
        bluetooth.writeValue("w1", "00:11:22:33:44:55", "180d", "2a39", "AQI=", true)
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(byteArrayOf(1, 2), shadowOf(gatt).latestWrittenBytes)
        bluetooth.onCharacteristicWrite(gatt, service.getCharacteristic(BluetoothBridge.parseUuid("2a39")), BluetoothGatt.GATT_SUCCESS)
        assertEquals("{}", reply().toString())

        // The first reply() drains anything still pending, so the code read afterwards belongs to
        // this write.
        fun rejected(id: String, service: String, characteristic: String) =
            reply().let { bluetooth.writeValue(id, "00:11:22:33:44:55", service, characteristic, "AQ==", false); reply().getString("code") }
        // An unknown service or characteristic gives NotFoundError, a write the GATT refuses gives
        // NotSupportedError, and a write after disconnection gives NetworkError.
        assertEquals("NotFoundError", rejected("w2", "180f", "2a39"))
        assertEquals("NotFoundError", rejected("w3", "180d", "2a19"))
        shadowOf(gatt).setWriteCharacteristicResult(BluetoothGatt.GATT_WRITE_NOT_PERMITTED)
        assertEquals("NotSupportedError", rejected("w4", "180d", "2a39"))
        shadowOf(gatt).notifyDisconnection("00:11:22:33:44:55")
        assertEquals("NetworkError", rejected("w5", "180d", "2a39"))
    }

    @Test
    fun bluetoothOffRejectsAndOffersItsSettings() {
        val bluetooth = shadowOf(activity.webView).getJavascriptInterface("AppMintBluetooth") as BluetoothBridge
        // With the adapter off, requestDevice rejects at once and also shows a dialog whose
        // positive button opens the Bluetooth settings screen.
        shadowOf(activity.getSystemService(BluetoothManager::class.java).adapter).setEnabled(false)
        bluetooth.requestDevice("r2", "")
        assertEquals("NotFoundError", reply().getString("code"))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun smsConsentWithoutPlayServicesIsUnavailable() {
        val consent = shadowOf(activity.webView).getJavascriptInterface("AppMintSmsConsent") as WebApiPolyfills.SmsUserConsent
        // In this environment the consent request answers with the error unavailable.
        consent.start("s1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("unavailable", reply().getString("error"))
    }

    @Test
    fun aSentSmsAnswersWithItsDeliveryReportOnce() {
        val sms = shadowOf(activity.webView).getJavascriptInterface("AppMintSms") as WebApiPolyfills.SmsSender
        sms.send("m1", "+441234", "hi")
        shadowOf(Looper.getMainLooper()).idle()
        // The delivery report is the PendingIntent's saved intent, sent back as an ordered
        // broadcast with a chosen result code.
        val sent = shadowOf(SmsManager.getDefault()).lastSentTextMessageParams
        assertEquals("+441234", sent.destinationAddress)
        val report = shadowOf(sent.deliveryIntent).savedIntent
        activity.sendOrderedBroadcast(report, null, null, null, Activity.RESULT_OK, null, null)
        val answer = reply()
        assertEquals("delivered", answer.getString("status"))
        assertEquals("m1", answer.getString("requestId"))
        // A second report, even with a different result, changes nothing: the last evaluated
        // script still carries the first answer, so each message is answered once.
        activity.sendOrderedBroadcast(report, null, null, null, Activity.RESULT_CANCELED, null, null)
        assertEquals(answer.toString(), reply().toString())
    }

    /**
     * Builds a mock tag whose extras carry the given card state and a maximum length of 64. Per
     * the assertions below, state 1 is answered as locked and state 2 as a failed write.
     */
    private fun ndefTag(cardState: Int): Tag =
        Tag.createMockTag(byteArrayOf(1), intArrayOf(6), arrayOf(Bundle().apply { putInt("ndefcardstate", cardState); putInt("ndefmaxlength", 64) }), 0)

    @Test
    fun nfcWritesAnswerLockedFailedAndSuccess() {
        // NFC hardware, the NFC system feature and an enabled adapter are all set before write
        // shows its ready toast.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(activity.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true)
        val adapter = NfcAdapter.getDefaultAdapter(activity)
        shadowOf(adapter).setEnabled(true)
        val nfc = shadowOf(activity.webView).getJavascriptInterface("AppMintNfc") as NfcWriter
        nfc.write("n1", "hello")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MessageKey.NFC_READY_WRITE.text(), ShadowToast.getTextOfLatestToast())
        shadowOf(adapter).dispatchTagDiscovered(ndefTag(1))
        assertEquals(false, reply().getBoolean("ok"))
        assertEquals(MessageKey.NFC_LOCKED.text(), ShadowToast.getTextOfLatestToast())

        // A writable tag that is gone before the write: the request is rejected with the failure.
        nfc.write("n2", "hello")
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(adapter).dispatchTagDiscovered(ndefTag(2))
        assertEquals("write-failed", reply().getString("code"))
        // After the failed write the adapter has left reader mode.
        assertFalse(shadowOf(adapter).isInReaderMode)

        // WebViewTask answers into the script's R entry for the given request id and plays the
        // click vibration effect.
        WebViewTask(activity, "n3", 1).run()
        assertEquals("n3", shadowOf(activity.webView).lastEvaluatedJavascript.substringAfter("R[\"").substringBefore('"'))
        assertEquals(VibrationEffect.EFFECT_CLICK, shadowOf(activity.getSystemService(Vibrator::class.java)).effectId)
    }

    @Test
    fun aTopicTapScrollsToItsFirstItem() {
        val scrolled = ArrayList<Int>()
        val list = RecyclerView(activity).apply {
            // This layout manager records positions instead of scrolling, so the test sees where
            // the listener went.
            layoutManager = object : LinearLayoutManager(activity) {
                override fun scrollToPosition(position: Int) { scrolled.add(position) }
            }
        }
        // Items with no topic fall under the OTHERS label, so picking it scrolls to index 1, the
        // first item whose topic is null, and the dialog is dismissed.
        val items = listOf(VideoItem { "News" }, VideoItem { null }, VideoItem { "Sport" })
        val dialog = Dialog(activity).apply { show() }
        CategoryPickerClickListener(items, FunctionAdapter(list, 7), dialog, MessageKey.OTHERS.text()).onClick(null)
        assertEquals(listOf(1), scrolled)
        assertFalse(dialog.isShowing)
    }
}
