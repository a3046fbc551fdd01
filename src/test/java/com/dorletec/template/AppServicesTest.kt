/*
 * Checks app services under Robolectric. Crash reports are uploaded in batches to a local HTTP
 * server, and repeats are throttled by fingerprint. Other tests cover events and prompts reaching
 * the running activity, a queue that hands its tasks to an executor in one batch, the PIN lock
 * screen, the background-run notice, and widget refresh rescheduled after a reboot. TaskRunner,
 * RunnableTask and DispatchTask2 are built with an int argument and run directly on the test
 * thread.
 */
package com.dorletec.template

import android.app.AlarmManager
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import app.core.CrashReporter
import app.core.CrashReports
import app.core.CrashUploader
import app.core.DispatchTask2
import app.core.TaskRunner
import com.dorletec.template.plugins.AppwrightWidgetProvider
import com.sun.net.httpserver.HttpServer
import core.WidgetRefreshScheduler
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class AppServicesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** Stores [count] reports, runs one upload with the crash endpoint answering [status]; gives the batch sizes posted. */
    private fun uploadRun(count: Int, status: Int): List<Int> {
        repeat(count) { CrashReporter.persist(context, CrashReports.buildReport("crash", "m$it", "at x", null, 1L, JSONObject(), JSONObject()), true) }
        val batches = mutableListOf<Int>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 8765), 0)
        server.createContext("/crash-reports") { exchange ->
            batches += JSONObject(exchange.requestBody.readBytes().decodeToString()).getJSONArray("reports").length()
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
        try {
            // Runs one upload pass on this thread. stop(0) in finally frees the port even if the
            // run throws, so the next test can bind it.
            TaskRunner(context, 0).run()
        } finally {
            server.stop(0)
        }
        return batches
    }

    /**
     * Pending reports are kept as a JSON array in pending.json; a missing file counts as none.
     */
    private fun pendingCount() = File(CrashUploader.storageDir(context), "pending.json").let { if (it.exists()) JSONArray(it.readText()).length() else 0 }

    @Test
    fun pendingCrashReportsAreSentInBatchesOfTwentyAndDeleted() {
        // 25 reports go out as 20 then 5, and 200 answers remove them all from storage.
        assertEquals(listOf(20, 5), uploadRun(25, 200))
        assertEquals(0, pendingCount())
    }

    @Test
    fun anUploadAnswered500StopsTheRunAndKeepsTheReports() {
        // A 500 on the first batch ends the run before the second is sent, and all 25 stay stored,
        // including the 20 that were posted.
        assertEquals(listOf(20), uploadRun(25, 500))
        assertEquals(25, pendingCount())
    }

    @Test
    fun aRepeatedReportIsThrottledByFingerprint() {
        val report = CrashReports.buildReport("anr", "hang", "at main", null, 1L, JSONObject(), JSONObject())
        assertTrue(CrashReporter.throttle.shouldReport(1_000L, report.fingerprint))
        assertFalse(CrashReporter.throttle.shouldReport(5_000L, report.fingerprint))
        // The same fingerprint at 1 s and again at 5 s is held back. A different stack line gives
        // a different fingerprint, which is let through at once.
        assertTrue(CrashReporter.throttle.shouldReport(5_000L, CrashReports.buildReport("anr", "hang", "at other", null, 1L, JSONObject(), JSONObject()).fingerprint))
    }

    @Test
    fun appEventsReachTheRegisteredActivityAndPromptsShowOnIt() {
        DeviceWebView.install()
        val activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        // The value is trimmed before it reaches EventDispatcher. Delivery is posted to the main
        // looper, hence the idle.
        TaskRunner("  hello ", 3).run()
        ShadowLooper.idleMainLooper()
        assertEquals("hello", EventDispatcher.lastValue)
        assertTrue(EventDispatcher.valueReceived)

        // A Show prompt is presented as an alert dialog on the registered activity, with the body
        // as its message.
        app.core.RunnableTask(Prompts.Event.Show(JSONObject().put("title", "Hi").put("body", "There")), 3).run()
        ShadowLooper.idleMainLooper()
        assertEquals("There", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals(activity, PromptPresenter.currentActivity.get())
    }

    @Test
    fun queuedTasksRunTogetherOnTheExecutor() {
        val ran = mutableListOf<String>()
        val executed = mutableListOf<Runnable>()
        // The executor records each runnable it gets and runs it at once, so its count shows how
        // many batches the queue handed over.
        val queue = TaskQueue(Executor { executed += it; it.run() })
        queue.add { ran += "a" }
        queue.add { ran += "b" }
        // add only schedules. Nothing runs until the looper idles; then both tasks run in order
        // within one executor call, and scheduled is cleared again.
        assertTrue(ran.isEmpty())
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("a", "b"), ran)
        assertEquals(1, executed.size)
        assertFalse(queue.scheduled)
    }

    @Test
    fun aWrongPinShakesTheFieldAndTheRightOneOpensTheApp() {
        // commit writes the PIN synchronously, so it is stored before the lock activity starts.
        context.getSharedPreferences("app_lock", Context.MODE_PRIVATE).edit().putString("pin", "1234").commit()
        val lock = Robolectric.buildActivity(PinLockActivity::class.java).setup().get()
        val field = lock.findViewById<EditText>(R.id.pin_input)!!
        field.setText("0000")
        lock.findViewById<View>(R.id.pin_unlock).performClick()
        // A wrong PIN empties the field and leaves the lock open.
        assertEquals("", field.text.toString())
        // The shake: the field's running animation moves it by 20px.
        val running = ReflectionHelpers.getField<Map<Any, Any>>(field.animate(), "mAnimatorMap").values.single()
        val shake = ReflectionHelpers.getField<List<Any>>(running, "mNameValuesHolder").single()
        assertEquals(20f, ReflectionHelpers.getField<Float>(shake, "mDeltaValue"))
        assertFalse(lock.isFinishing)
        assertEquals(null, shadowOf(lock).nextStartedActivity)
        field.setText("1234")
        lock.findViewById<View>(R.id.pin_unlock).performClick()
        // The right PIN starts WebViewActivity and finishes the lock.
        assertEquals(WebViewActivity::class.java.name, shadowOf(lock).nextStartedActivity.component!!.className)
        assertTrue(lock.isFinishing)
    }

    @Test
    fun theBackgroundRunNoticeIsPosted() {
        DispatchTask2(1, BackgroundRunHost(context), JSONObject().put("title", "Running").put("body", "Still syncing")).run()
        val manager = context.getSystemService(NotificationManager::class.java)
        // The notice is found under BackgroundRunBridge.NOTIFICATION_ID after a single synchronous
        // run of the task.
        assertNotNull(shadowOf(manager).getNotification(app.core.BackgroundRunBridge.NOTIFICATION_ID))
    }

    @Test
    fun aRebootPutsBackThePlacedWidgetsRefresh() {
        AppwrightWidgetProvider.saveCard(context, JSONObject().put("refreshUrl", "https://127.0.0.1/card").put("refreshMinutes", 45))
        shadowOf(AppWidgetManager.getInstance(context)).createWidget(AppwrightWidgetProvider::class.java, R.layout.appwright_widget)
        // Cancels whatever refresh the card and widget set up, so any alarm found later can only
        // come from the boot broadcast.
        WidgetRefreshScheduler.cancelRefresh(context)
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        assertNull(alarms.peekNextScheduledAlarm())
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.packageName))
        val end = System.currentTimeMillis() + 5000
        // Polls for up to five seconds, idling the main looper each turn, until handling of the
        // boot broadcast has set an alarm.
        while (alarms.peekNextScheduledAlarm() == null && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper()
        // The repeat interval follows the card's refreshMinutes: 45 × 60,000 = 2,700,000 ms.
        assertEquals(45 * 60_000L, alarms.peekNextScheduledAlarm()!!.interval)
    }
}
