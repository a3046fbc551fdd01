/*
 * Receives APK checksums from PackageManager and passes the first whole-file SHA-256 to the sink
 * as lowercase hex; a 32-byte digest gives 64 characters.
 */
package app.core;

import android.content.pm.ApkChecksum;
import android.content.pm.Checksum;
import android.content.pm.PackageManager;

import com.google.common.io.BaseEncoding;
import java.util.List;

public final class ChecksumsListener implements PackageManager.OnChecksumsReadyListener {
    public final ApkChecksums.ResultSink callback;

    public ChecksumsListener(ApkChecksums.ResultSink callback) {
        this.callback = callback;
    }

    public final void onChecksumsReady(List checksums) {
        ApkChecksums.ResultSink sink = this.callback;
        // A null list, a list without a SHA-256 entry, and an exception while reading entries all
        // end with an empty string sent to the sink.
        if (checksums == null) {
            sink.accept("");
            return;
        }
        try {
            int size = checksums.size();
            for (int i = 0; i < size; i++) {
                ApkChecksum apkChecksum = (ApkChecksum) checksums.get(i);
                if (apkChecksum.getType() == Checksum.TYPE_WHOLE_SHA256) {
                    BaseEncoding encoding = BaseEncoding.base16().lowerCase();
                    byte[] value = apkChecksum.getValue();
                    sink.accept(encoding.encode(value, 0, value.length));
                    return;
                }
            }
        } catch (Throwable ignored) {
        }
        sink.accept("");
    }
}
