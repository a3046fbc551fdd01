// Stand-in for the model classes of io.ionic.libs:iongeolocation-android, which no registry serves;
// only what @capacitor/geolocation's plugin calls.
package io.ionic.libs.iongeolocationlib.model

data class IONGLOCLocationOptions(
    val timeout: Long,
    val maximumAge: Long,
    val enableHighAccuracy: Boolean,
    val enableLocationFallback: Boolean,
    val interval: Long,
    val minUpdateInterval: Long,
)

data class IONGLOCLocationResult(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val accuracy: Float,
    val altitudeAccuracy: Float?,
    val heading: Float,
    val speed: Float,
    val timestamp: Long,
    val magneticHeading: Float? = null,
    val trueHeading: Float? = null,
    val headingAccuracy: Float? = null,
    val course: Float? = null,
)

sealed class IONGLOCException(message: String) : Exception(message) {
    class IONGLOCRequestDeniedException(message: String) : IONGLOCException(message)
    class IONGLOCSettingsException(message: String) : IONGLOCException(message)
    class IONGLOCLocationAndNetworkDisabledException(message: String) : IONGLOCException(message)
    class IONGLOCInvalidTimeoutException(message: String) : IONGLOCException(message)
    class IONGLOCGoogleServicesException(val resolvable: Boolean, message: String) : IONGLOCException(message)
    class IONGLOCLocationRetrievalTimeoutException(message: String) : IONGLOCException(message)
}
