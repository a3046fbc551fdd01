/*
 * Runs app utilities under Robolectric: bridge message routing to a test plugin, channel
 * cancellation reporting, capacity and clamp arithmetic, big-endian readers, container MIME
 * choice, property parsing and cache file naming. Each is checked through direct calls and their
 * results.
 */
package app.core

import android.net.Uri
import com.dorletec.template.plugins.PluginCalls
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import kotlinx.coroutines.CoroutineName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    /**
     * Answers to the LocalNotifications name and resolves with its own input, so results show what
     * the bridge passed on.
     */
    @CapacitorPlugin(name = "LocalNotifications")
    class EchoPlugin : Plugin() {
        @PluginMethod
        fun schedule(call: PluginCall) = call.resolve(call.data)
    }

    @Test
    fun bridgeMessagesReachThePluginTheErrorCallbackOrPostMessage() {
        val calls = PluginCalls(EchoPlugin::class.java)
        fun send(message: String) = AppUtils.handleBridgeMessage(calls.bridge, calls.handler, message)
        send("""{"callbackId":"1","pluginId":"LocalNotifications","methodName":"schedule","options":{"notifications":
            [{"id":1},{"id":2,"schedule":{}},{"id":3,"isExactNotification":true}]}}""")
        // Plugin methods run through loopers, so every looper is idled before results are read.
        ShadowLooper.getAllLoopers().forEach { shadowOf(it).idle() }
        // Without schedule, isExactNotification is set false; with schedule it stays absent; an
        // explicit true is kept.
        val sent = calls.results["1"]!!.getJSONArray("notifications")
        assertFalse(sent.getJSONObject(0).getBoolean("isExactNotification"))
        assertFalse(sent.getJSONObject(1).has("isExactNotification"))
        assertTrue(sent.getJSONObject(2).getBoolean("isExactNotification"))

        // An unknown plugin gets an error result with this message, and text that is not JSON is
        // posted on unchanged.
        send("""{"callbackId":"2","pluginId":"Nope","methodName":"x"}""")
        assertEquals("unable to find plugin : Nope", calls.results["2"]!!.getString("message"))
        send("not json")
        assertEquals(listOf("not json"), calls.posted)
    }

    @Test
    fun channelCancelErrorsTheChannelDidNotTakeReachTheUncaughtHandler() {
        val seen = ArrayList<Throwable>()
        val thread = Thread.currentThread()
        val old = thread.uncaughtExceptionHandler
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> seen.add(e) }
        // closeOrCancel refuses the cause and close takes it, so across both calls exactly one
        // report reaches the handler.
        val channel = CoroutineChannel<Any>(CoroutineName("c"), object : ChannelBuffer {
            override fun closeOrCancel(cancel: Boolean, cause: Throwable?) = false
            override fun close(cause: Throwable?) = true
        })
        val error = IllegalStateException()
        channel.onCancelled(true, error)
        channel.onCancelled(false, error)
        // Put back before asserting so a failure does not leave the collector installed.
        thread.uncaughtExceptionHandler = old
        assertEquals(listOf(error), seen)
        // The report carries one suppressed throwable whose message is the channel's context,
        // CoroutineName(c).
        assertEquals("CoroutineName(c)", error.suppressed.single().localizedMessage)
    }

    @Test
    fun newCapacityGrowsByHalfOrToAPowerOfTwo() {
        // A minimum that is already covered keeps 10. Minimums 11 and 100 give the powers of two
        // 16 and 128. Near Int.MAX_VALUE the result stops at Int.MAX_VALUE.
        assertEquals(10, AppUtils.newCapacity(10, 5))
        assertEquals(16, AppUtils.newCapacity(10, 11))
        assertEquals(128, AppUtils.newCapacity(10, 100))
        assertEquals(Int.MAX_VALUE, AppUtils.newCapacity(Int.MAX_VALUE - 1, Int.MAX_VALUE))
        assertThrows(IllegalArgumentException::class.java) { AppUtils.newCapacity(1, -1) }
        assertThrows(IllegalArgumentException::class.java) { AppUtils.requireNonNegative(-1, "n") }
        assertEquals(2, AppUtils.clampInt(5, 0, 2))
        assertEquals(0f, AppUtils.clampFloat(-1f, 0f, 1f))
    }

    @Test
    fun readersTakeBigEndianUnsignedAndFixedPointValues() {
        // ByteBuffer is big-endian by default. 00 01 80 00 is 1 + 0x8000/65536 = 1.5. 0x40000000
        // and 0xC0000000 over 2^30 are 1.0 and -1.0. Four 0xFF bytes read unsigned are 4294967295,
        // and 00..01 00..02 is 2^32 + 2. The last eight bytes, top bit set, throw.
        val b = ByteBuffer.wrap(byteArrayOf(0, 1, -128, 0, 64, 0, 0, 0, -64, 0, 0, 0, -1, -1, -1, -1,
            0, 0, 0, 1, 0, 0, 0, 2, -128, 0, 0, 0, 0, 0, 0, 0))
        assertEquals(1.5, AppUtils.readFixed16(b), 0.0)
        assertEquals(1.0, AppUtils.readFixed30(b), 0.0)
        assertEquals(-1.0, AppUtils.readFixed30(b), 0.0)
        assertEquals(4294967295L, AppUtils.readUInt32(b))
        assertEquals(4294967298L, AppUtils.readUInt64(b))
        assertThrows(RuntimeException::class.java) { AppUtils.readUInt64(b) }
    }

    @Test
    fun containerMimeTypeFollowsTheTracks() {
        fun tracks(vararg mimes: String) = mimes.map { TrackFormat(FormatBuilder().setSampleMimeType(it)) }
        // Any video track gives video/mp4, audio without video gives audio/mp4, images only give
        // image/heif, and no tracks give application/mp4.
        assertEquals("video/mp4", AppUtils.resolveMimeType(tracks("audio/mp4a-latm", "video/avc")))
        assertEquals("audio/mp4", AppUtils.resolveMimeType(tracks("image/heic", "audio/opus")))
        assertEquals("image/heif", AppUtils.resolveMimeType(tracks("image/avif", "image/heic")))
        assertEquals("application/mp4", AppUtils.resolveMimeType(tracks()))
    }

    @Test
    fun longPropertiesAreParsedAndRangeChecked() {
        // An unset property returns the default unchecked: 7 lies outside 1..2.
        assertEquals(7L, AppUtils.getLongProperty("apputils.unset", 7, 1, 2))
        System.setProperty("apputils.p", "5")
        assertEquals(5, AppUtils.getIntProperty(1, 0, "apputils.p"))
        // An out-of-range value, 5 against 1..4, and unparseable text both throw
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { AppUtils.getLongProperty("apputils.p", 1, 1, 4) }
        System.setProperty("apputils.p", "five")
        assertThrows(IllegalStateException::class.java) { AppUtils.getLongProperty("apputils.p", 1, 1, 9) }
    }

    @Test
    fun urisAreCopiedAndNamedInTheCache() {
        val context = RuntimeEnvironment.getApplication()
        val source = File(context.filesDir, "a.PNG").apply { writeText("png") }
        // The copy sits directly in cacheDir with an edit_ prefix, the extension lower-cased and
        // the same contents.
        val copy = File(AppUtils.copyUriToCache(context, Uri.fromFile(source))!!.path!!)
        assertEquals(context.cacheDir, copy.parentFile)
        assertTrue(copy.name.startsWith("edit_") && copy.name.endsWith(".png"))
        assertEquals("png", copy.readText())

        assertEquals(File(context.cacheDir, "photo.jpg"), AppUtils.createCacheFile(context, Uri.parse("content://x/photo.jpg")))
        // A last segment with an extension is used as the name; without one, digits and .jpeg are
        // appended.
        assertTrue(AppUtils.createCacheFile(context, Uri.parse("content://x/doc")).name.matches(Regex("doc\\.\\d+\\.jpeg")))
    }
}
