/*
 * Robolectric tests for EventQueueHelper. It delivers events live to a web page or stores them in
 * a JSON queue read back by readQueue, and it also holds SQL statement splitting and ten-limb
 * arithmetic modulo 2^255 - 19. The queue tests share the static liveDelivery hook, and the After
 * method resets it between tests. queueFile names the file that the second queue test corrupts to
 * show how readQueue falls back.
 */
package app.core

import android.content.Context
import com.dorletec.template.DeviceWebView
import com.dorletec.template.EventSink
import com.dorletec.template.WebViewActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.math.BigInteger
import java.util.Random

@RunWith(RobolectricTestRunner::class)
class EventQueueHelperTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val queueFile = File(context.filesDir, "appmint_background_events.json")

    @After
    fun clear() {
        // liveDelivery is global state, so clearing it stops a sink set in one test from taking
        // another test's events.
        EventQueueHelper.liveDelivery = null
    }

    @Test
    fun aResumedActivityTakesEventsLiveAndAPausedOneLeavesThemQueued() {
        DeviceWebView.install()
        val controller = Robolectric.buildActivity(WebViewActivity::class.java).setup()
        EventQueueHelper.dispatchEvent(context, "appmint:geofence-added", "onAppMintGeofenceAdded", JSONObject().put("id", "home"))
        // Runs pending main-looper work so the script evaluation has happened before it is read.
        ShadowLooper.idleMainLooper()
        val script = shadowOf(controller.get().webView).lastEvaluatedJavascript
        assertTrue(script.contains("{\"id\":\"home\"}") && script.contains("\"onAppMintGeofenceAdded\"") && script.contains("\"appmint:geofence-added\""))
        // An event taken live leaves nothing in the queue.
        assertEquals(0, EventQueueHelper.readQueue(context).length())
        controller.pause()
        // Pausing clears liveDelivery, so the next dispatch has no sink and goes to the queue.
        assertNull(EventQueueHelper.liveDelivery)
        val detail = JSONObject().put("id", "work")
        EventQueueHelper.dispatchEvent(context, "appmint:geofence-added", "onAppMintGeofenceAdded", detail)
        val queued = EventQueueHelper.readQueue(context).getJSONObject(0)
        assertEquals("onAppMintGeofenceAdded", queued.getString("callback"))
        // The stored copy gets queued: true, while the caller's detail object stays without it, so
        // the helper marks a copy rather than the argument.
        assertTrue(queued.getJSONObject("detail").getBoolean("queued"))
        assertFalse(detail.has("queued"))
    }

    @Test
    fun aRefusingOrFailingSinkQueuesAndOnlyTheNewest200AreReadBackInOrder() {
        var calls = 0
        // Odd-numbered calls return false (a refusal) and even-numbered calls throw, for example
        // call 1 refuses and call 2 throws. Both outcomes must fall back to queuing.
        EventQueueHelper.liveDelivery = EventSink { _, _, _ -> if (++calls % 2 == 0) throw IllegalStateException("page gone") else false }
        for (n in 0 until 205) EventQueueHelper.dispatchEvent(context, "e", "cb", JSONObject().put("n", n))
        val queue = EventQueueHelper.readQueue(context)
        assertEquals(205, calls)
        // Of 205 events only 200 are kept. The oldest five (n = 0..4) are dropped, so n runs from
        // 5 to 204 in dispatch order.
        assertEquals(200, queue.length())
        assertEquals((5 until 205).toList(), (0 until 200).map { queue.getJSONObject(it).getJSONObject("detail").getInt("n") })
        queueFile.writeText("not json")
        // Unparseable content reads as an empty queue rather than throwing.
        assertEquals(0, EventQueueHelper.readQueue(context).length())
    }

    @Test
    fun sqlIsSplitIntoStatementsWithTriggerBodiesKeptWhole() {
        // The input covers a line comment, a block comment, a semicolon inside a quoted literal,
        // and a trigger whose BEGIN...END body holds semicolons. The final statement has no
        // closing semicolon.
        val sql = """
            -- schema
            CREATE TABLE t (id INTEGER, note TEXT DEFAULT 'a;b');   /* first */
            CREATE TEMP TRIGGER bump AFTER INSERT ON t BEGIN
              UPDATE t SET id = CASE WHEN id > 9 THEN 0 ELSE id + 1 END;
              DELETE FROM t WHERE id < 0;
            END;
            INSERT INTO t (id) VALUES (1)
        """
        // The expected output drops comments and joins the trigger's lines with single spaces into
        // one statement.
        assertArrayEquals(arrayOf(
            "CREATE TABLE t (id INTEGER, note TEXT DEFAULT 'a;b');",
            "CREATE TEMP TRIGGER bump AFTER INSERT ON t BEGIN UPDATE t SET id = CASE WHEN id > 9 THEN 0 ELSE id + 1 END; DELETE FROM t WHERE id < 0; END;",
            "INSERT INTO t (id) VALUES (1)"), EventQueueHelper.splitStatements(sql))
    }

    @Test
    fun field25519LimbsMultiplySquareAndSubtractModuloTheFieldPrime() {
        // p = 2^255 - 19, the modulus the limb results are checked against.
        val p = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19))
        // A fixed seed of 7 keeps the operands the same on every run.
        val random = Random(7)
        val x = BigInteger(255, random).mod(p)
        val y = BigInteger(255, random).mod(p)
        // Operands go in as 32-byte little-endian arrays and are unpacked into limbs.
        val a = EventQueueHelper.unpackLimbs(le(x))
        val b = EventQueueHelper.unpackLimbs(le(y))
        val out = LongArray(10)
        EventQueueHelper.multiplyLimbs(out, a, b)
        assertArrayEquals(le(x.multiply(y).mod(p)), EventQueueHelper.packLimbs(out))
        EventQueueHelper.squareLimbs(out, a)
        assertArrayEquals(le(x.multiply(x).mod(p)), EventQueueHelper.packLimbs(out))
        // The expected value (x - y) mod p is non-negative, so packLimbs must return the reduced
        // value even when x < y.
        EventQueueHelper.subtractLimbs(out, a, b)
        assertArrayEquals(le(x.subtract(y).mod(p)), EventQueueHelper.packLimbs(out))
    }

    /**
     * toByteArray is big-endian two's complement. Values below p stay under 2^255 and fit in 32
     * bytes even with a sign byte, so reversing and zero-padding gives the 32-byte little-endian
     * form.
     */
    private fun le(v: BigInteger): ByteArray {
        val big = v.toByteArray().reversedArray()
        return ByteArray(32) { if (it < big.size) big[it] else 0 }
    }
}
