// Stand-in for io.ionic.libs:iongeolocation-android's controller, which no registry serves: the
// calls @capacitor/geolocation's plugin makes, answered by the platform's LocationManager.
package io.ionic.libs.iongeolocationlib.controller

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import io.ionic.libs.iongeolocationlib.model.IONGLOCException
import io.ionic.libs.iongeolocationlib.model.IONGLOCLocationOptions
import io.ionic.libs.iongeolocationlib.model.IONGLOCLocationResult
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

@SuppressLint("MissingPermission")
class IONGLOCController(context: Context, private val launcher: ActivityResultLauncher<IntentSenderRequest>) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val watches = HashMap<String, LocationListener>()

    fun areLocationServicesEnabled(): Boolean = manager.isLocationEnabled

    /**
     * This does nothing, and the launcher is never used. The Ionic library uses the launcher to
     * ask the user to turn on location settings, and it uses this call to act on the answer.
     */
    suspend fun onResolvableExceptionResult(resultCode: Int) {}

    suspend fun getCurrentPosition(activity: Activity, options: IONGLOCLocationOptions): Result<IONGLOCLocationResult> {
        if (options.timeout <= 0) return Result.failure(IONGLOCException.IONGLOCInvalidTimeoutException("timeout must be positive"))
        val last = provider(options)?.let { manager.getLastKnownLocation(it) }
        if (last != null && System.currentTimeMillis() - last.time <= options.maximumAge) return Result.success(last.toResult())
        val next = withTimeoutOrNull(options.timeout) { addWatch(activity, options, "current").first() }
        clearWatch("current")
        return next?.map { it.first() }
            ?: Result.failure(IONGLOCException.IONGLOCLocationRetrievalTimeoutException("no location within ${options.timeout} ms"))
    }

    fun addWatch(activity: Activity, options: IONGLOCLocationOptions, watchId: String): Flow<Result<List<IONGLOCLocationResult>>> =
        callbackFlow {
            val provider = provider(options)
            if (provider == null) {
                trySend(Result.failure(IONGLOCException.IONGLOCLocationAndNetworkDisabledException("location is off")))
                close()
                return@callbackFlow
            }
            val listener = LocationListener { trySend(Result.success(listOf(it.toResult()))) }
            watches[watchId] = listener
            manager.requestLocationUpdates(provider, options.minUpdateInterval, 0f, listener, activity.mainLooper)
            awaitClose { clearWatch(watchId) }
        }

    fun clearWatch(id: String): Boolean = watches.remove(id)?.also { manager.removeUpdates(it) } != null

    private fun provider(options: IONGLOCLocationOptions): String? =
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { options.enableHighAccuracy || options.enableLocationFallback || it == LocationManager.NETWORK_PROVIDER }
            .firstOrNull { manager.isProviderEnabled(it) }

    private fun Location.toResult() = IONGLOCLocationResult(
        latitude, longitude, altitude, accuracy, if (hasVerticalAccuracy()) verticalAccuracyMeters else null,
        if (hasBearing()) bearing else -1f, speed, time,
    )
}
