package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.spec.ECParameterSpec;

public final class EcUtils {
    public static ECParameterSpec toEcParameterSpec(CurveType curveType) throws NoSuchAlgorithmException {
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

    public static byte[] encodeUnsigned(byte[] bytes) {
        boolean z;
        int i = 0;
        while (true) {
            z = true;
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
            z = false;
        }
        byte[] result = new byte[(bytes.length - i) + (z ? 1 : 0)];
        System.arraycopy(bytes, i, result, z ? 1 : 0, bytes.length - i);
        return result;
    }
}
