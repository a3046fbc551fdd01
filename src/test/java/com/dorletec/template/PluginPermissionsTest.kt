/*
 * Checks that the Capacitor plugins load and work with the merged manifest. One test launches
 * WebViewActivity and lists every plugin class CapacitorHost finds that its bridge did not
 * register. The rest drive one plugin each through PluginCalls, using Robolectric's location,
 * content resolver, permission and alarm shadows. Results are keyed by call, such as 0-getContacts
 * for the first call.
 */
package com.dorletec.template

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import com.capacitorjs.plugins.geolocation.GeolocationPlugin
import com.capacitorjs.plugins.localnotifications.LocalNotificationsPlugin
import com.dorletec.template.plugins.PluginCalls
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import com.getcapacitor.annotation.CapacitorPlugin
import getcapacitor.community.contacts.ContactsPlugin
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLooper

/** The plugins' permissions and the libraries' receivers, from the manifest that build/aapt.py merges. */
@RunWith(RobolectricTestRunner::class)
class PluginPermissionsTest {
    @Test
    fun theLaunchedAppRegistersEveryPlugin() {
        DeviceWebView.install()
        val context = RuntimeEnvironment.getApplication()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, launcher).create().start().resume().get()
        // Each plugin's name is its annotation's name, or the class's simple name when that is
        // empty; any name the bridge cannot find is kept.
        val missing = CapacitorHost.PluginUtils.filterPlugins(activity, CapacitorHost.PluginUtils.getPluginClasses())
            .map { it.getAnnotation(CapacitorPlugin::class.java).name.ifEmpty { it.simpleName } }
            .filter { activity.capacitor.bridge!!.getPlugin(it) == null }
        // Comparing against an empty list makes a failure print the missing names.
        assertEquals(emptyList<String>(), missing)
    }

    @Test
    fun geolocationAnswersThePlatformsPosition() {
        val calls = PluginCalls(GeolocationPlugin::class.java)
        // Coarse location is granted before the call, so no permission request holds it up.
        shadowOf(calls.activity.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val place = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.8584; longitude = 2.2945; time = System.currentTimeMillis() }
        // The simulated position is the last known location the plugin can read.
        shadowOf(calls.activity.getSystemService(LocationManager::class.java)).simulateLocation(place)

        // A maximumAge of 60 seconds lets the position just simulated answer at once.
        val position = calls.call("Geolocation", "getCurrentPosition", JSObject().put("maximumAge", 60_000))!!
        // Compared within 1e-9 degrees.
        assertEquals(48.8584, position.getJSObject("coords")!!.getDouble("latitude"), 1e-9)
    }

    @Test
    fun contactsListsTheDevicesContactsOnceTheUserAllowsIt() {
        val calls = PluginCalls(ContactsPlugin::class.java)
        val people = RoboCursor().apply {
            // Data rows are keyed by contact id and MIME type; this one is a structured-name row
            // for contact 7.
            setColumnNames(listOf(Data.CONTACT_ID, Data.MIMETYPE, StructuredName.DISPLAY_NAME))
            setResults(arrayOf(arrayOf("7", StructuredName.CONTENT_ITEM_TYPE, "Ada Lovelace")))
        }
        shadowOf(calls.activity.contentResolver).setCursor(Data.CONTENT_URI, people)
        // Without the permission the call waits on the request, so no result is there yet and call
        // returns null.
        assertNull(calls.call("Contacts", "getContacts", JSObject().put("projection", JSObject().put("name", true))))

        val request = shadowOf(calls.activity).lastRequestedPermission
        // The shadow grants what was asked and the result is handed back, as the system would
        // after the user allows it.
        shadowOf(calls.activity.application).grantPermissions(*request.requestedPermissions)
        calls.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // getContacts queries the contacts on a thread of its own and answers on the main thread.
        repeat(50) { if ("0-getContacts" !in calls.results) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        val contact = calls.results["0-getContacts"]!!.getJSONArray("contacts").getJSONObject(0)
        assertEquals("Ada Lovelace", contact.getJSONObject("name").getString("display"))
    }

    @Test
    fun aNotificationScheduledAMinuteAheadIsPostedWhenItsAlarmFires() {
        val calls = PluginCalls(LocalNotificationsPlugin::class.java)
        shadowOf(calls.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Exact alarms are allowed, so the plugin schedules an alarm the shadow can fire.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The at time is formatted in UTC with a literal Z, one minute from now.
        val at = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + 60_000))
        val tea = JSObject().put("id", 3).put("title", "Tea").put("body", "is ready").put("schedule", JSObject().put("at", at))
        assertTrue(calls.call("LocalNotifications", "schedule", JSObject().put("notifications", JSArray().put(tea)))!!.getBoolean("ok"))

        val notifications = shadowOf(calls.activity.getSystemService(NotificationManager::class.java))
        // Nothing is posted when it is scheduled; the notification waits for its alarm.
        assertTrue(notifications.allNotifications.isEmpty())
        val alarms = shadowOf(calls.activity.getSystemService(AlarmManager::class.java))
        // Firing the next scheduled alarm delivers its broadcast, and idling lets the receiver
        // post notification 3.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        ShadowLooper.idleMainLooper()
        assertEquals("Tea", notifications.getNotification(3).extras.getString(Notification.EXTRA_TITLE))
    }
}
