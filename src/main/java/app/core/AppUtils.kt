package app.core

import android.content.Context
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginHandle
import com.google.android.gms.ads.internal.util.zzbc
import org.json.JSONException
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind affects only toString. Kind 13 gives "SharingStarted.Lazily", and every other kind uses the
 * default.
 */
class AppUtils(
    @JvmField val kind: Int,
) : eo2, ot2, vo3, yp3, zzbc, ze5 {

    override fun toString(): String = when (kind) {
        13 -> "SharingStarted.Lazily"
        else -> super.toString()
    }

    fun hasSource(item: zfb): Int = if (item.s != null) 1 else 0

    override fun a(value: Long): Long = value

    /**
     * null passes through, and anything other than a ByteArray throws ClassCastException.
     */
    override fun apply(o: Any?): Any? = o as ByteArray?

    override fun b() {}

    override fun c() {}

    override fun zza() {}

    companion object {
        const val ON_END: Int = 0

        @JvmField
        val NONE = AppUtils(0)
        @JvmField
        val TOASTER = AppUtils(1)
        @JvmField
        val BANNER = AppUtils(22)

        @JvmStatic
        suspend fun withContext(context: CoroutineContext, block: um0): Any? =
            suspendCoroutineUninterceptedOrReturn { uCont ->
                val oldContext = uCont.context
                val newContext = if (!context.fold(false, sz())) {
                    oldContext + context
                } else {
                    uz.a(oldContext, context, false)
                }
                // Throws before any path starts if the merged context's job is already cancelled.
                newContext.ensureActive()
                // With an unchanged context the block runs in this frame, with no dispatch and no
                // thread-context switch.
                if (newContext === oldContext) {
                    val coroutine = m92(uCont, newContext)
                    return@suspendCoroutineUninterceptedOrReturn q8b.p(coroutine, true, coroutine, block)
                }
                if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
                    // Same interceptor: run undispatched inside the new thread context.
                    val coroutine = aq2(uCont, newContext)
                    val threadContext = coroutine.z
                    val oldValue = wl2.c(threadContext, null)
                    try {
                        return@suspendCoroutineUninterceptedOrReturn q8b.p(coroutine, true, coroutine, block)
                    } finally {
                        // Restores the previous thread-context value even when the block throws.
                        wl2.a(threadContext, oldValue)
                    }
                }
                // With a different interceptor the block is started through interception, so it
                // may run elsewhere while the decision below is made.
                val coroutine = o90(uCont, newContext)
                try {
                    val started = (block as lh).create(coroutine, coroutine).intercepted()
                    df5.q(Unit, started)
                } catch (e: Throwable) {
                    // Errors thrown while starting reach the coroutine as a failure and are then
                    // rethrown. An l90 is replaced by its x first.
                    var cause = e
                    if (cause is l90) {
                        cause = cause.x
                    }
                    coroutine.resumeWith(Result.failure(cause))
                    throw cause
                }
                // Decision: 0 = undecided, 1 = suspended, 2 = already resumed.
                val decision = o90.B
                // Retries after a failed compareAndSet, because the other side may change the
                // decision between the get and the swap.
                while (true) {
                    when (decision.get(coroutine)) {
                        // Winning the swap from 0 to 1 means the result arrives later through
                        // resumption, so the caller suspends.
                        0 -> if (decision.compareAndSet(coroutine, 0, 1)) {
                            return@suspendCoroutineUninterceptedOrReturn COROUTINE_SUSPENDED
                        }
                        // The block finished before this thread decided, so its result is returned
                        // synchronously, or its vt failure is thrown.
                        2 -> {
                            val state = a71.d(z61.x.get(coroutine))
                            if (state is vt) {
                                throw state.a
                            }
                            return@suspendCoroutineUninterceptedOrReturn state
                        }
                        else -> throw IllegalStateException("Already suspended")
                    }
                }
            }

        @JvmStatic
        fun newCapacity(current: Int, min: Int): Int {
            // A negative min means the requested size has already overflowed Int.
            if (min < 0) throw IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements")
            if (min <= current) return current
            // Grows by about 1.5x plus one. For example, current 10 gives 16.
            var c = current + (current shr 1) + 1
            if (c < min) {
                // When 1.5x is not enough, the size jumps to the smallest power of two at or above
                // min. For example, min 100 gives 128.
                val n = Integer.highestOneBit(min - 1)
                c = n + n
            }
            // A result past Int.MAX_VALUE wraps negative and is capped here.
            return if (c < 0) Int.MAX_VALUE else c
        }

        @JvmStatic
        fun readUInt32(b: ByteBuffer): Long {
            val v = b.int.toLong()
            // Reinterprets the signed int as unsigned, so -1 becomes 4294967295.
            return if (v < 0) v + 4_294_967_296L else v
        }

        @JvmStatic
        fun resolveMimeType(items: ArrayList<kx3>): String {
            var hasAudio = false
            var result: String? = null
            for (item in items) {
                val mime = item.a.g.o
                when {
                    // The first i34.b match returns at once, whatever the other items are.
                    i34.b(mime) -> return "video/mp4"
                    i34.a(mime) -> hasAudio = true
                    i34.c(mime) -> when (mime) {
                        "image/heic" -> result = "image/heif"
                        "image/avif" -> result = "image/avif"
                    }
                }
            }
            // An i34.a match outranks images. Among images the last HEIC or AVIF item decides,
            // with HEIC reported as image/heif. An empty list gives application/mp4.
            return when {
                hasAudio -> "audio/mp4"
                result != null -> result
                else -> "application/mp4"
            }
        }

        @JvmStatic
        fun readUInt64(b: ByteBuffer): Long {
            val hi = readUInt32(b) shl 32
            // A high word with its top bit set would make the Long negative, so it is rejected.
            if (hi < 0) throw RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt")
            return hi + readUInt32(b)
        }

        @JvmStatic
        fun readFixed16(b: ByteBuffer): Double {
            // The bytes are assembled big-endian by hand, whatever the buffer's byte order.
            val bytes = ByteArray(4); b.get(bytes)
            val v = ((bytes[0].toInt() shl 24) and -0x1000000) or ((bytes[1].toInt() shl 16) and 0xff0000) or
                ((bytes[2].toInt() shl 8) and 0xff00) or (bytes[3].toInt() and 0xff)
            // Signed 16.16 fixed point. For example, bytes 00 01 80 00 give 98304 / 65536 = 1.5.
            return v / 65536.0
        }

        @JvmStatic
        fun readFixed30(b: ByteBuffer): Double {
            val bytes = ByteArray(4); b.get(bytes)
            val v = ((bytes[0].toInt() shl 24) and -0x1000000) or ((bytes[1].toInt() shl 16) and 0xff0000) or
                ((bytes[2].toInt() shl 8) and 0xff00) or (bytes[3].toInt() and 0xff)
            // Signed 2.30 fixed point. For example, 0x40000000 gives 1.0 and 0xC0000000 gives
            // -1.0.
            return v / (1 shl 30).toDouble()
        }

        @JvmStatic
        fun wrapException(container: da0, typedArray: String, original: Exception): Exception {
            return when (original) {
                is g10 -> g10(container, typedArray)
                is ro0 -> ro0(container, typedArray)
                else -> throw tl0()
            }
        }

        @JvmStatic
        fun launchCoroutine(
            scope: c00,
            context: CoroutineContext,
            block: um0,
            mask: Int
        ): u60<Unit> {
            // Mask value 1 discards context. Mask value 2 selects DEFAULT start, otherwise
            // UNDISPATCHED.
            val coroutineContext = if ((mask and 1) != 0) EmptyCoroutineContext else context
            val start = if ((mask and 2) != 0) g00.DEFAULT else g00.UNDISPATCHED
            val newContext = uz.b(scope, coroutineContext)
            val coroutine: u60<Unit> = if (start == g00.LAZY) r81(newContext, block) else u60(newContext, true)
            coroutine.m0(start, coroutine, block)
            return coroutine
        }

        @JvmStatic
        suspend fun awaitTask(task: fib): Any? {
            // When task.m holds, the outcome is produced without suspending. A non-null i takes
            // precedence over d.
            if (task.m()) {
                val exceptionOfJob = task.i()
                when {
                    exceptionOfJob != null -> throw exceptionOfJob
                    task.d -> throw CancellationException("Task $task was cancelled normally.")
                    else -> return task.j()
                }
            }
            return suspendCoroutineUninterceptedOrReturn { uCont ->
                val cancellable = uo(1, uCont.intercepted())
                cancellable.s()
                task.c(j90.x, s10(cancellable))
                cancellable.r()
            }
        }

        @JvmStatic
        fun requireNonNegative(i: Int, description: String) {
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
            // With a pending error, close failures are attached to e as suppressed, so e stays the
            // reported exception. The rest of the method is skipped.
            if (e != null) {
                try {
                    x1.l(renderer)
                } catch (e2: Throwable) {
                    e.addSuppressed(e2)
                }
                return
            }
            val resource: Any = renderer
            if (resource !is AutoCloseable) {
                if (resource is ExecutorService) {
                    // runs only when resource is Executor, but not ForkJoinPool.commonPool()
                    if (!(resource == ForkJoinPool.commonPool() || resource.isTerminated)) {
                        shutDownAndAwaitTermination@ run {
                            resource.shutdown()
                            var interrupted = false
                            while (!resource.isTerminated) {
                                try {
                                    // Waits in one-day slices. The loop exits only once
                                    // isTerminated holds.
                                    resource.awaitTermination(1, TimeUnit.DAYS)
                                } catch (e: InterruptedException) {
                                    // The first interrupt escalates to shutdownNow once, and
                                    // waiting then continues.
                                    if (!interrupted) {
                                        resource.shutdownNow()
                                        interrupted = true
                                    }
                                }
                            }
                            if (interrupted) {
                                // Restores the interrupt flag that was swallowed while waiting.
                                Thread.currentThread().interrupt()
                            }
                        }
                    }
                } else {
                    throw IllegalArgumentException()
                }
            } else {
                // Failures from close propagate to the caller.
                resource.close()
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun handleBridgeMessage(bridge: sk, handler: fh1, message: String) {
            // Text that is not JSON is passed to handler.postMessage unchanged.
            val postMessage = try {
                JSObject(message)
            } catch (e: JSONException) {
                handler.postMessage(message)
                return
            }
            val callbackId: String? = postMessage.getString("callbackId")
            val pluginId: String? = postMessage.getString("pluginId")
            val methodName: String? = postMessage.getString("methodName")

            val type: String? = postMessage.getString("type")
            // A message with a type, or one missing callbackId, pluginId or methodName, goes to
            // handler.postMessage unchanged.
            if (type != null || callbackId == null || pluginId == null || methodName == null) {
                handler.postMessage(message)
                return
            }

            // Malformed options fall back to an empty object instead of failing the call.
            val options: JSObject? = try {
                postMessage.getJSObject("options", JSObject())
            } catch (ex: JSONException) {
                null
            }
            var methodData: JSObject = options ?: JSObject()

            if (pluginId == "LocalNotifications") {
                if (methodName == "schedule" || methodName == "update") {
                    val notifications = methodData.optJSONArray("notifications")
                    if (notifications != null) {
                        for (i in 0 until notifications.length()) {
                            val notification = notifications.optJSONObject(i) ?: continue
                            // Only entries with neither a schedule nor the flag get
                            // isExactNotification false, and existing values are kept. methodData
                            // is edited in place before the PluginCall is built, so the plugin
                            // sees the flag.
                            if (!notification.has("schedule") &&
                                !notification.has("isExactNotification")
                            ) {
                                notification.put("isExactNotification", false)
                            }
                        }
                    }
                }
            }
            val call = PluginCall(handler, pluginId, callbackId, methodName, methodData)
            val plugin: PluginHandle? = bridge.d(pluginId)
            // For an unknown plugin the error goes back through the call's callback, and nothing
            // is posted.
            if (plugin == null) {
                call.errorCallback("unable to find plugin : $pluginId")
                return
            }
            // Posted to bridge.r, so the plugin method runs later rather than inside this call.
            bridge.r.post(dp(plugin, methodName, call, bridge, 0))
        }

        @JvmStatic
        suspend fun emitAll(collector: FlowCollector<Any?>, channel: xt1, consume: Boolean) {
            val receiveChannel: vz1 = channel
            // An fm2 collector fails with its x before any element is read.
            if (collector is fm2) {
                throw collector.x
            }
            var cause: Throwable? = null
            try {
                val iterator: kq = channel.A.a()
                while (iterator.b()) {
                    collector.emit(iterator.next())
                }
            } catch (e: Throwable) {
                cause = e
                throw e
            } finally {
                // With consume set, receiveChannel.b is always called, with null after normal
                // completion. Without it the channel is left untouched.
                if (consume) {
                    val failure = cause
                    val cancellation = if (failure == null) {
                        null
                    } else {
                        // A failure that is not a cancellation is wrapped, so the channel gets a
                        // CancellationException that keeps the original failure as its cause.
                        failure as? CancellationException
                            ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(failure) }
                    }
                    receiveChannel.b(cancellation)
                }
            }
        }

        @JvmStatic
        fun copyUriToCache(context: android.content.Context, uri: android.net.Uri): android.net.Uri? {
            return try {
                // Returns null when the stream cannot be opened or any Exception occurs while
                // copying.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    val ext = when {
                        uri.toString().endsWith(".png", ignoreCase = true) -> ".png"
                        uri.toString().endsWith(".jpeg", ignoreCase = true) -> ".jpeg"
                        else -> ".jpg"
                    }
                    // createTempFile picks a unique name, so repeated copies of one URI do not
                    // collide.
                    val file = File.createTempFile("edit_", ext, context.cacheDir)
                    FileOutputStream(file).use { output ->
                        input.copyTo(output)
                    }
                    android.net.Uri.fromFile(file)
                }
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun createCacheFile(context: Context, uri: android.net.Uri): File {
            val decodedUri = Uri.decode(uri.toString())
            // Throws NullPointerException when the decoded URI has no path segment.
            val fileNamePy = File(android.net.Uri.parse(decodedUri).lastPathSegment!!).name
            // The suffix test is case-sensitive, so "photo.JPG" becomes "photo.JPG.<millis>.jpeg".
            // The same .jpg name from two URIs maps to one cache file.
            val fileName = if (fileNamePy.endsWith(".jpg") || fileNamePy.endsWith(".jpeg")) fileNamePy
            else fileNamePy + "." + System.currentTimeMillis() + ".jpeg"
            return File(context.cacheDir, fileName)
        }

        @JvmStatic
        fun handleUncaught(context: CoroutineContext, e: Throwable) {
            for (handler in yz.a) {
                try {
                    // A failing handler is reported to the thread's uncaught handler, and the
                    // remaining handlers still run.
                    handler.handleException(context, e)
                } catch (e2: Throwable) {
                    // A handler that rethrew e itself gets e reported as is, without wrapping.
                    val reported = if (e === e2) e else RuntimeException(
                        "Exception while trying to handle coroutine exception", e2).also { it.addSuppressed(e) }
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, reported)
                }
            }
            try {
                // A failure to attach the context is ignored, so e is still reported.
                e.addSuppressed(r80(context))
            } catch (e2: Throwable) {
            }
            val thread = Thread.currentThread()
            // e reaches the uncaught handler even after every handler succeeded.
            thread.uncaughtExceptionHandler.uncaughtException(thread, e)
        }

        @JvmStatic
        fun isFeatureSupported(feature: String): Boolean {
            // Reading x23.a initializes x23 before r7.c is read.
            @Suppress("UNUSED_VARIABLE")
            val registry = x23.a
            val features = HashSet<jv>()
            // Several entries may share one name. Any supported entry makes the answer true.
            for (feature1 in Collections.unmodifiableSet(r7.c)) {
                if (feature1.a() == feature) {
                    features.add(feature1)
                }
            }
            // An unknown name throws rather than reading as unsupported.
            if (features.isEmpty()) {
                throw RuntimeException("Unknown feature $feature")
            }
            for (f in features) {
                if (f.isSupported()) {
                    return true;
                }
            }
            return false;
        }

        @JvmStatic
        fun asyncFuture(
            scope: c00,
            context: CoroutineContext,
            block: um0,
            mask: Int
        ): eg2<Any?> {
            // Same mask rules as launchCoroutine, but the coroutine is an eg2.
            val coroutineContext = if ((mask and 1) != 0) EmptyCoroutineContext else context
            val start = if ((mask and 2) != 0) g00.DEFAULT else g00.UNDISPATCHED
            val newContext = uz.b(scope, coroutineContext)
            val coroutine: eg2<Any?> = if (start == g00.LAZY) x81(newContext, block) else eg2(newContext, true)
            coroutine.m0(start, coroutine, block)
            return coroutine
        }

        @JvmStatic
        fun parseColorString(colorStr: String): Int {
            // Input may lack "#"; expected forms: "#RRGGBB" or "#RRGGBBAA"
            val s = if (colorStr[0] == '#') colorStr else ("#$colorStr")

            // For example, "FF000080" becomes "#FF000080" and then "#80FF0000", which is red at
            // alpha 0x80. Empty input has already failed on the first-character read.
            if (s.length != 9 && s.length != 7) {
                throw IllegalArgumentException("The encoded color space is invalid or unknown")
            }

            if (s.length == 7) {
                return Color.parseColor(s) // #RRGGBB
            }

            // #RRGGBBAA -> #AARRGGBB
            return Color.parseColor("#" + s.substring(7) + s.substring(1, 7))
        }

        @JvmStatic
        fun unwrapResult(state: Any?): Result<Any?> =
            if (state is vt) Result.failure(state.a) else Result.success(state)

        @JvmStatic
        fun runBlockingHelper(context: CoroutineContext, block: um0): Any? {
            val currentThread = Thread.currentThread()
            val interceptor = context[ContinuationInterceptor]

            val newContext: CoroutineContext
            val threadEventLoop: vd0?

            if (interceptor == null) {
                // With no interceptor, a new loop is created for this thread and added to the
                // context.
                val createdLoop = yl2.a()
                threadEventLoop = createdLoop
                newContext = uz.a(EmptyCoroutineContext, context + createdLoop, true).let { combined ->
                    if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null) combined + Dispatchers.Default
                    else combined
                }
            } else {
                // With an interceptor, the thread's current loop from yl2.a is used, which may be
                // null.
                threadEventLoop = yl2.a.get()
                newContext = uz.a(EmptyCoroutineContext, context, true).let { combined ->
                    if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null) combined + Dispatchers.Default
                    else combined
                }
            }

            val coroutine = kj<Any?>(newContext, currentThread, threadEventLoop)
            coroutine.m0(g00.DEFAULT, coroutine, block)

            val eventLoop = coroutine.B
            if (eventLoop != null) {
                eventLoop.I0(false)
            }

            try {
                while (true) {
                    // Without an event loop the park has no timeout, so only an unpark wakes the
                    // thread.
                    val parkNanos = if (eventLoop != null) eventLoop.J0() else Long.MAX_VALUE
                    if (coroutine.Q()) {
                        break
                    }
                    LockSupport.parkNanos(coroutine, parkNanos)
                    // Thread.interrupted clears the flag. The interrupt is passed to coroutine.t
                    // as an InterruptedException, and looping continues until Q holds.
                    if (Thread.interrupted()) {
                        coroutine.t(InterruptedException())
                    }
                }
            } finally {
                // This is in finally, so it pairs with I0 even when the loop throws.
                if (eventLoop != null) {
                    eventLoop.G0(false)
                }
            }

            val state = a71.d(z61.x.get(coroutine))
            if (state is vt) {
                throw state.a
            }
            return state
        }

        @JvmStatic
        fun runBlocking(block: um0): Any? {
            return AppUtils.runBlockingHelper(EmptyCoroutineContext, block)
        }

        @JvmStatic
        fun runOnMainThread(runnable: Runnable) {
            // A zero delay still queues the runnable. It never runs inline, even when called on
            // the main thread.
            Handler(Looper.getMainLooper()).postDelayed(runnable, 0)
        }

        @JvmStatic
        fun getLongProperty(
            s: String,
            def: Long,
            min: Long,
            max: Long
        ): Long {
            // An unset property, or a SecurityException, yields def, and def is not range-checked.
            val str = try {
                System.getProperty(s)
            } catch (e: SecurityException) {
                null
            } ?: return def
            // A value ph2.D cannot parse fails rather than falling back to def.
            val value = ph2.D(str) ?: throw IllegalStateException(
                "System property '$s' has unrecognized value '$str'"
            )
            // Both bounds are inclusive.
            if (value !in min..max) throw IllegalStateException(
                "System property '$s' should be in range $min..$max, but is '$value'"
            )
            return value
        }

        // Bit 8 of mask selects Int.MAX_VALUE as the upper bound.
        @JvmStatic
        fun getIntProperty(
            def: Int,
            mask: Int,
            s: String
        ): Int = getLongProperty(s, def.toLong(), 1, if ((mask and 8) != 0) Int.MAX_VALUE.toLong() else 2097150L).toInt()
    }
}
