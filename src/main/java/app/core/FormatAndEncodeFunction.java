/*
 * Function1 with a behavior chosen by caseIndex. Index 0 renders a Byte as two lowercase hex
 * digits, index 1 turns a map entry into a URL-encoded key=value pair, index 2 notifies a
 * location-permission handler with false, and any other index reports whether the argument is
 * null. Any Throwable is rethrown unchanged.
 */
package app.core;

import com.onesignal.location.internal.permissions.ILocationPermissionChangedHandler;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FormatAndEncodeFunction implements Function1 {
    public final int caseIndex;

    public FormatAndEncodeFunction(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            switch (this.caseIndex) {
                case 0:
                    // Byte values print unsigned: 10 gives "0a" and -1 gives "ff".
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) value}, 1));
                case 1:
                    Map.Entry it = (Map.Entry) value;
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Key and value are encoded separately. The pair "a b" and "c&d" gives
                    // "a+b=c%26d", since the encoder turns a space into + and & into %26. A null
                    // key or value fails in URLEncoder.
                    return URLEncoder.encode((String) it.getKey(), "UTF-8") + "=" + URLEncoder.encode((String) it.getValue(), "UTF-8");
                case 2:
                    // A declined settings prompt tells the handler that location stays off.
                    ((ILocationPermissionChangedHandler) value).onLocationPermissionChanged(false);
                    return Unit.INSTANCE;
                default:
                    return Boolean.valueOf(value == null);
            }
        } catch (Throwable thrown) {
            // The exception keeps its original type. The RuntimeException return type only lets
            // this line be written as a throw.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions (such as from URLEncoder) without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
