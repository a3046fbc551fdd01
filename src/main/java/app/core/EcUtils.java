/*
 * Elliptic-curve helpers: one maps a curve type to fixed P-256, P-384 or P-521 parameters, and one
 * turns big-endian bytes into a minimal positive two's-complement form.
 */
package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.spec.ECParameterSpec;

public final class EcUtils {
    public static ECParameterSpec toEcParameterSpec(CurveType curveType) throws NoSuchAlgorithmException {
        // Only the first three constants are mapped; any later curve throws
        // NoSuchAlgorithmException.
        int ordinal = curveType.ordinal();
        if (ordinal == 0) {
            return EcParameters.P256;
        }
        if (ordinal == 1) {
            return EcParameters.P384;
        }
        if (ordinal == 2) {
            return EcParameters.P521;
        }
        throw new NoSuchAlgorithmException("curve not implemented:" + curveType.toString());
    }

    /**
     * Skips leading zero bytes but keeps the last byte. For example, {0,0,0x80,1} starts at index
     * 2, and because 0x80 has its top bit set, {0,0x80,1} is returned. {0,0} becomes {0}.
     */
    public static byte[] encodeUnsigned(byte[] bytes) {
        boolean prependZero;
        int i = 0;
        while (true) {
            prependZero = true;
            int length = bytes.length;
            if (i >= length) {
                i = length - 1;
                break;
            }
            if (bytes[i] != 0) {
                break;
            }
            i++;
        }
        // a leading zero byte keeps the value positive
        if ((bytes[i] & 128) != 128) {
            prependZero = false;
        }
        byte[] result = new byte[(bytes.length - i) + (prependZero ? 1 : 0)];
        System.arraycopy(bytes, i, result, prependZero ? 1 : 0, bytes.length - i);
        return result;
    }
}
