package app.core;

import com.onesignal.location.internal.permissions.ILocationPermissionChangedHandler;
import com.onesignal.location.internal.permissions.LocationPermissionController$showFallbackAlertDialog$1;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;

/**
 * Value mapper whose behaviour is chosen by caseIndex.
 */
public final class FormatAndEncodeFunction implements Callback {
    public final int caseIndex;

    public FormatAndEncodeFunction(int i) {
        this.caseIndex = i;
    }

    @Override // app.core.Callback
    public final Object invoke(Object obj) {
        try {
            switch (this.caseIndex) {
                case 0:
                    // Each byte becomes two lowercase hex digits, and negatives print unsigned: 10
                    // gives "0a" and -1 gives "ff".
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
                case 1:
                    Map.Entry it = (Map.Entry) obj;
                    Checks.checkNotNullParameter(it, "it");
                    // Key and value are each URL-encoded as UTF-8, so a space becomes "+".
                    return Registry.concat(URLEncoder.encode((String) it.getKey(), "UTF-8"), "=", URLEncoder.encode((String) it.getValue(), "UTF-8"));
                case 2:
                    return LocationPermissionController$showFallbackAlertDialog$1.a((ILocationPermissionChangedHandler) obj);
                default:
                    // True only for a null argument.
                    return Boolean.valueOf(obj == null);
            }
        } catch (Throwable thrown) {
            // Every throwable, unchecked ones included, is rethrown as is and never wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions (such as from URLEncoder) without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
