/*
 * Calls each AppMint Capacitor plugin through PluginCalls, which gives access to the plugin's
 * bridge and activity and returns what a call answered. The tests check argument checks and guard
 * cases: file-only sharing, keyboard focus, back delivery, missing Firebase, cookie arguments and
 * a busy action sheet.
 */
package com.dorletec.template.plugins

import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import com.getcapacitor.plugin.CapacitorCookies
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppMintPluginsTest {
    @Test
    fun shareTakesOnlyFileUrls() {
        val calls = PluginCalls(AppMintSharePlugin::class.java)
        // A content URI among the files rejects the whole share.
        val rejected = calls.call("Share", "share", JSObject().put("files", JSArray().put("file:///a.txt").put("content://x/b")))
        assertEquals("only file urls are supported", rejected!!.getString("message"))

        calls.call("Share", "share", JSObject().put("text", "hi").put("files", JSArray().put("file:///sdcard/a.txt")))
        // The chooser may be started with or without a result request, so both places are checked.
        val chooser = shadowOf(calls.activity).nextStartedActivityForResult?.intent
            ?: shadowOf(calls.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    }

    @Test
    fun keyboardShowNeedsAFocusedField() {
        val calls = PluginCalls(AppMintKeyboardPlugin::class.java)
        // With no focused view, show is rejected with NO_FOCUS.
        assertEquals("NO_FOCUS", calls.call("Keyboard", "show")!!.getString("code"))

        val field = EditText(calls.activity)
        calls.activity.setContentView(field)
        field.requestFocus()
        // The shadow activity is told of the focus as well, so show finds the field and the soft
        // keyboard is reported visible.
        shadowOf(calls.activity).setCurrentFocus(field)
        assertTrue(calls.call("Keyboard", "show")!!.getBoolean("ok"))
        val imm = calls.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        assertTrue(shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun backReachesOnlyAListeningPage() {
        val calls = PluginCalls(AppMintAppPlugin::class.java)
        val app = calls.bridge.getPlugin("App").instance as AppMintAppPlugin
        // Without a backButton listener deliverBack returns false; once one is added it returns
        // true.
        assertFalse(app.deliverBack(true))

        calls.call("App", "addListener", JSObject().put("eventName", "backButton"))
        assertTrue(app.deliverBack(false))
    }

    @Test
    fun pushRegisterFailsWithoutFirebase() {
        val calls = PluginCalls(PushNotificationsPlugin::class.java)
        // The test application has no Firebase configured, so register is rejected with
        // PUSH_NOT_CONFIGURED.
        assertEquals("PUSH_NOT_CONFIGURED", calls.call("PushNotifications", "register")!!.getString("code"))
    }

    @Test
    fun cookiesCheckTheirArguments() {
        val calls = PluginCalls(AppMintCookiesPlugin::class.java)
        // A missing key, a missing value and an ftp URL are each rejected with their own message,
        // and the registered plugin is a CapacitorCookies.
        assertEquals("Must provide key", calls.call("CapacitorCookies", "deleteCookie")!!.getString("message"))
        assertEquals("Must provide value",
            calls.call("CapacitorCookies", "setCookie", JSObject().put("key", "a"))!!.getString("message"))
        assertEquals("Invalid URL: ftp://h/x",
            calls.call("CapacitorCookies", "getCookies", JSObject().put("url", "ftp://h/x"))!!.getString("message"))
        assertTrue(calls.bridge.getPlugin("CapacitorCookies").instance is CapacitorCookies)
    }

    @Test
    fun aSecondActionSheetIsBusy() {
        val calls = PluginCalls(AppMintActionSheetPlugin::class.java)
        val options = JSObject().put("options", JSArray().put(JSObject().put("title", "One")))
        // The first showActions returns null while its sheet is pending; a second one then gets
        // BUSY.
        assertNull(calls.call("ActionSheet", "showActions", options))
        assertEquals("BUSY", calls.call("ActionSheet", "showActions", options)!!.getString("code"))
    }
}
