/*
 * Gathers stateless helpers: big-endian readers for unsigned and fixed-point numbers in a
 * ByteBuffer, wrappers that start or block on coroutines with options picked by mask bits, routing
 * of web-bridge JSON messages into plugin calls, copying of content into the app cache, and
 * bounded reads of system properties. Each buffer reader advances the buffer's position, so calls
 * must follow the order of fields in the data. Instances hold only an int kind, and three shared
 * instances live in the companion.
 */
package app.core

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.webkit.WebViewFeature
import com.getcapacitor.JSObject
import com.getcapacitor.MessageHandler
import com.getcapacitor.PluginCall
import com.getcapacitor.util.WebColor
import com.google.android.gms.tasks.Task
import core.HostBridge
import org.json.JSONException
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class AppUtils(
    @JvmField val kind: Int,
) {

    /**
     * Kind 13 gets a fixed label; every other kind falls back to the default Object text.
     */
    override fun toString(): String = when (kind) {
        13 -> "SharingStarted.Lazily"
        else -> super.toString()
    }

    fun a(value: Long): Long = value

    /**
     * A null value passes through; a non-null value that is not a ByteArray throws
     * ClassCastException.
     */
    fun apply(value: Any?): Any? = value as ByteArray?

    fun b() {}

    fun c() {}

    fun zza() {}

    companion object {
        const val ON_END: Int = 0

        /**
         * NONE, TOASTER and BANNER are shared instances with kinds 0, 1 and 22.
         */
        @JvmField
        val NONE = AppUtils(0)
        @JvmField
        val TOASTER = AppUtils(1)
        @JvmField
        val BANNER = AppUtils(22)

        /**
         * Suspends until block finishes in the given context and returns its value, callable as a
         * static method.
         */
        @JvmStatic
        suspend fun withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?): Any? =
            kotlinx.coroutines.withContext(context, block)

        /**
         * Returns current unchanged when it already fits; otherwise grows by half plus one, and if
         * that is still short, jumps to the power of two at or above min. Example: current 10, min
         * 12 gives 16; current 10, min 40 gives 16, too small, so highestOneBit(39) = 32 is
         * doubled to 64.
         */
        @JvmStatic
        fun newCapacity(current: Int, min: Int): Int {
            // A negative min means the requested count has already overflowed Int.
            if (min < 0) throw IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements")
            if (min <= current) return current
            var capacity = current + (current shr 1) + 1
            if (capacity < min) {
                val highBit = Integer.highestOneBit(min - 1)
                capacity = highBit + highBit
            }
            // Doubling a high bit of 2^30 overflows to a negative number, so the result is capped
            // at Int.MAX_VALUE.
            return if (capacity < 0) Int.MAX_VALUE else capacity
        }

        @JvmStatic
        fun readUInt32(buffer: ByteBuffer): Long {
            // The buffer's byte order applies here; a negative int means the top bit was set.
            val value = buffer.int.toLong()
            // Adding 2^32 turns the signed reading into the unsigned one, so bytes FF FF FF FF
            // read as -1 become 4294967295.
            return if (value < 0) value + 4_294_967_296L else value
        }

        @JvmStatic
        fun resolveMimeType(items: List<TrackFormat>): String {
            var hasAudio = false
            var result: String? = null
            for (item in items) {
                // A null MIME type becomes the empty string and matches no prefix.
                val mime = item.sampleMimeType ?: ""
                when {
                    // The first video match returns at once, whatever the other items are.
                    mime.startsWith("video/") -> return "video/mp4"
                    mime.startsWith("audio/") -> hasAudio = true
                    mime.startsWith("image/") -> when (mime) {
                        "image/heic" -> result = "image/heif"
                        "image/avif" -> result = "image/avif"
                    }
                }
            }
            // An audio match outranks images. Among images the last HEIC or AVIF item decides,
            // with HEIC reported as image/heif. An empty list gives application/mp4.
            return when {
                hasAudio -> "audio/mp4"
                result != null -> result
                else -> "application/mp4"
            }
        }

        @JvmStatic
        fun readUInt64(buffer: ByteBuffer): Long {
            // Reads the high word first, then the low word, so the value is taken as big-endian
            // across both words.
            val hi = readUInt32(buffer) shl 32
            // A negative hi means bit 63 is set, a value above Long.MAX_VALUE, which is rejected.
            if (hi < 0) throw RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt")
            return hi + readUInt32(buffer)
        }

        @JvmStatic
        fun readFixed16(buffer: ByteBuffer): Double {
            val bytes = ByteArray(4); buffer.get(bytes)
            // The bytes are joined big-endian whatever the buffer's order is; the masks stop each
            // byte's sign extension from spilling into higher bits, while the top byte keeps the
            // sign.
            val v = ((bytes[0].toInt() shl 24) and -0x1000000) or ((bytes[1].toInt() shl 16) and 0xff0000) or
                ((bytes[2].toInt() shl 8) and 0xff00) or (bytes[3].toInt() and 0xff)
            // Signed 16.16 fixed point: bytes 00 01 80 00 give 98304 / 65536 = 1.5.
            return v / 65536.0
        }

        @JvmStatic
        fun readFixed30(buffer: ByteBuffer): Double {
            val bytes = ByteArray(4); buffer.get(bytes)
            val v = ((bytes[0].toInt() shl 24) and -0x1000000) or ((bytes[1].toInt() shl 16) and 0xff0000) or
                ((bytes[2].toInt() shl 8) and 0xff00) or (bytes[3].toInt() and 0xff)
            // Signed 2.30 fixed point: bytes 40 00 00 00 give 2^30 / 2^30 = 1.0.
            return v / (1 shl 30).toDouble()
        }

        @JvmStatic
        fun launchCoroutine(
            scope: CoroutineScope,
            context: CoroutineContext,
            block: suspend CoroutineScope.() -> Unit,
            mask: Int
        ): Job {
            // Bit 1 of mask ignores context; bit 2 selects DEFAULT start, otherwise UNDISPATCHED,
            // which runs block on the calling thread until its first suspension. Example: mask 3
            // gives an empty context and DEFAULT; mask 0 gives context and UNDISPATCHED.
            val coroutineContext = if ((mask and 1) != 0) EmptyCoroutineContext else context
            val start = if ((mask and 2) != 0) CoroutineStart.DEFAULT else CoroutineStart.UNDISPATCHED
            return scope.launch(coroutineContext, start, block)
        }

        @JvmStatic
        suspend fun awaitTask(task: Task<*>): Any? = task.await()

        @JvmStatic
        fun requireNonNegative(i: Int, description: String) {
            // Zero passes; a negative value throws IllegalArgumentException carrying description
            // and the value.
            require(i >= 0) { "$description cannot be negative but was: $i" }
        }

        /** Clamps a float to the given range. */
        @JvmStatic
        fun clampFloat(v: Float, min: Float, max: Float): Float =
            if (v < min) min else if (v > max) max else v

        /** Clamps an int to the given range. */
        @JvmStatic
        fun clampInt(v: Int, min: Int, max: Int): Int =
            if (v < min) min else if (v > max) max else v

        @JvmStatic
        fun closeQuietly(renderer: PdfRenderer, e: Throwable?) {
            // With a pending error the renderer is still closed, but a close failure is attached
            // to e as suppressed so e stays the primary exception and nothing is thrown here.
            if (e != null) {
                try {
                    renderer.close()
                } catch (closeError: Throwable) {
                    e.addSuppressed(closeError)
                }
                return
            }
            val resource: Any = renderer
            if (resource !is AutoCloseable) {
                if (resource is ExecutorService) {
                    // runs only when resource is Executor, but not ForkJoinPool.commonPool()
                    if (!(resource == ForkJoinPool.commonPool() || resource.isTerminated)) {
                        // Waits until the executor has terminated, with no overall time limit.
                        shutDownAndAwaitTermination@ run {
                            resource.shutdown()
                            var interrupted = false
                            while (!resource.isTerminated) {
                                try {
                                    resource.awaitTermination(1, TimeUnit.DAYS)
                                } catch (e: InterruptedException) {
                                    // Only the first interrupt triggers shutdownNow; later
                                    // interrupts just keep waiting.
                                    if (!interrupted) {
                                        resource.shutdownNow()
                                        interrupted = true
                                    }
                                }
                            }
                            if (interrupted) {
                                // Restores the interrupt flag that the caught InterruptedException
                                // cleared, so the caller can still see it.
                                Thread.currentThread().interrupt()
                            }
                        }
                    }
                } else {
                    // A resource that is neither closeable nor an executor is rejected.
                    throw IllegalArgumentException()
                }
            } else {
                // Close failures here reach the caller, as no error is pending to attach them to.
                resource.close()
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun handleBridgeMessage(bridge: HostBridge, handler: MessageHandler, message: String) {
            // Text that is not JSON is handed to the handler's own postMessage path unchanged.
            val json = try {
                JSObject(message)
            } catch (e: JSONException) {
                handler.postMessage(message)
                return
            }
            val callbackId: String? = json.getString("callbackId")
            val pluginId: String? = json.getString("pluginId")
            val methodName: String? = json.getString("methodName")

            val type: String? = json.getString("type")
            // Only a message with no type and with all of callbackId, pluginId and methodName
            // present becomes a plugin call; all others go to postMessage.
            if (type != null || callbackId == null || pluginId == null || methodName == null) {
                handler.postMessage(message)
                return
            }

            // A missing options field yields an empty object, and a malformed one yields null,
            // which also becomes an empty object.
            val options: JSObject? = try {
                json.getJSObject("options", JSObject())
            } catch (ex: JSONException) {
                null
            }
            var methodData: JSObject = options ?: JSObject()

            if (pluginId == "LocalNotifications") {
                if (methodName == "schedule" || methodName == "update") {
                    // optJSONArray returns the array held inside methodData, so the puts below
                    // change the data that the PluginCall receives.
                    val notifications = methodData.optJSONArray("notifications")
                    if (notifications != null) {
                        for (i in 0 until notifications.length()) {
                            // Entries that are not JSON objects are skipped.
                            val notification = notifications.optJSONObject(i) ?: continue
                            // The flag is added only when the notification has neither a schedule
                            // nor an existing isExactNotification, so values set by the caller are
                            // never overwritten.
                            if (!notification.has("schedule") &&
                                !notification.has("isExactNotification")
                            ) {
                                notification.put("isExactNotification", false)
                            }
                        }
                    }
                }
            }
            // The call keeps the handler so that its result or error is sent back under
            // callbackId.
            val call = PluginCall(handler, pluginId, callbackId, methodName, methodData)
            // For an unknown plugin the error goes back through the call's callback; otherwise the
            // plugin method is posted to the bridge's task handler and runs later.
            bridge.callPluginMethod(pluginId, methodName, call)
        }

        @JvmStatic
        suspend fun emitAll(collector: FlowCollector<Any?>, channel: ReceiveChannel<Any?>, consume: Boolean) =
            // With consume set the channel is cancelled when collection ends; without it, it is left open.
            if (consume) collector.emitAll(channel) else collector.emitAll(channel.receiveAsFlow())

        @JvmStatic
        fun copyUriToCache(context: Context, uri: Uri): Uri? {
            return try {
                // A null stream from the resolver makes the whole method return null.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    val ext = when {
                        // The extension is guessed from the URI text alone: .png or .jpeg,
                        // ignoring case, else .jpg, so a content URI with no extension gives a
                        // .jpg file.
                        uri.toString().endsWith(".png", ignoreCase = true) -> ".png"
                        uri.toString().endsWith(".jpeg", ignoreCase = true) -> ".jpeg"
                        else -> ".jpg"
                    }
                    // createTempFile adds random characters between the prefix and ext, so
                    // repeated copies never collide.
                    val file = File.createTempFile("edit_", ext, context.cacheDir)
                    FileOutputStream(file).use { output ->
                        input.copyTo(output)
                    }
                    Uri.fromFile(file)
                }
            } catch (e: Exception) {
                // Any failure, such as a missing permission or an I/O error, gives null instead of
                // throwing.
                null
            }
        }

        @JvmStatic
        fun createCacheFile(context: Context, uri: Uri): File {
            // Percent-escapes are decoded first, so the last segment and file name come from the
            // readable text.
            val decodedUri = Uri.decode(uri.toString())
            // The !! throws when the URI has no path segment; File.name keeps only the text after
            // the last slash.
            val baseName = File(Uri.parse(decodedUri).lastPathSegment!!).name
            // Only a lowercase .jpg or .jpeg ending is kept as is; "photo.png" becomes
            // "photo.png.<millis>.jpeg". Only the path is built, and nothing is created on disk.
            val fileName = if (baseName.endsWith(".jpg") || baseName.endsWith(".jpeg")) baseName
            else baseName + "." + System.currentTimeMillis() + ".jpeg"
            return File(context.cacheDir, fileName)
        }

        // kotlinx's diagnostic exception is internal to it.
        @Suppress("INVISIBLE_REFERENCE")
        @JvmStatic
        fun handleUncaught(context: CoroutineContext, e: Throwable) {
            // Every registered handler is tried; one that throws is reported to the thread's
            // uncaught handler, wrapped unless it rethrew e itself, and the loop goes on.
            for (handler in ServiceRegistry.services) {
                try {
                    handler.handleException(context, e)
                } catch (handlerError: Throwable) {
                    val reported = if (e === handlerError) e else RuntimeException(
                        "Exception while trying to handle coroutine exception", handlerError).also { it.addSuppressed(e) }
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, reported)
                }
            }
            try {
                // Attaches the coroutine context to e for diagnostics; a failure here is ignored
                // so e is still reported.
                e.addSuppressed(kotlinx.coroutines.internal.DiagnosticCoroutineContextException(context))
            } catch (ignored: Throwable) {
            }
            val thread = Thread.currentThread()
            // e always reaches the thread's uncaught handler, after all registered handlers.
            thread.uncaughtExceptionHandler.uncaughtException(thread, e)
        }

        @JvmStatic
        fun isFeatureSupported(feature: String): Boolean = WebViewFeature.isFeatureSupported(feature)

        @JvmStatic
        fun asyncFuture(
            scope: CoroutineScope,
            context: CoroutineContext,
            block: suspend CoroutineScope.() -> Any?,
            mask: Int
        ): Deferred<Any?> {
            // Same mask rules as launchCoroutine, but the coroutine is a Deferred.
            val coroutineContext = if ((mask and 1) != 0) EmptyCoroutineContext else context
            val start = if ((mask and 2) != 0) CoroutineStart.DEFAULT else CoroutineStart.UNDISPATCHED
            return scope.async(coroutineContext, start, block)
        }

        @JvmStatic
        fun parseColorString(colorStr: String): Int = WebColor.parseColor(colorStr)

        @Suppress("INVISIBLE_REFERENCE")
        @JvmStatic
        fun unwrapResult(state: Any?): Result<Any?> =
            if (state is kotlinx.coroutines.CompletedExceptionally) Result.failure(state.cause) else Result.success(state)

        @JvmStatic
        fun runBlockingHelper(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?): Any? =
            kotlinx.coroutines.runBlocking(context, block)

        @JvmStatic
        fun runBlocking(block: suspend CoroutineScope.() -> Any?): Any? {
            // The empty context lets runBlocking use its own event loop on the current thread,
            // which stays blocked until block finishes.
            return AppUtils.runBlockingHelper(EmptyCoroutineContext, block)
        }

        @JvmStatic
        fun runOnMainThread(runnable: Runnable) {
            // Posting, even with no delay, always runs the runnable later on the main thread,
            // never inline, even when already called from it.
            Handler(Looper.getMainLooper()).postDelayed(runnable, 0)
        }

        @JvmStatic
        fun getLongProperty(
            name: String,
            def: Long,
            min: Long,
            max: Long
        ): Long {
            val text = try {
                // An unset property, or one whose read is refused with SecurityException, returns
                // def, which is not range-checked.
                System.getProperty(name)
            } catch (e: SecurityException) {
                null
            } ?: return def
            // A value that is not a Long fails rather than falling back to def.
            val value = text.toLongOrNull() ?: throw IllegalStateException(
                "System property '$name' has unrecognized value '$text'"
            )
            // Example: with min 1 and max 10, "25" throws here, while "abc" has already thrown
            // above.
            if (value !in min..max) throw IllegalStateException(
                "System property '$name' should be in range $min..$max, but is '$value'"
            )
            return value
        }

        // Bit 8 of mask selects Int.MAX_VALUE as the upper bound.
        @JvmStatic
        fun getIntProperty(
            def: Int,
            mask: Int,
            name: String
        ): Int = getLongProperty(name, def.toLong(), 1, if ((mask and 8) != 0) Int.MAX_VALUE.toLong() else 2097150L).toInt()
    }
}
