package app.core;

import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import java.util.List;

public final class ChecksumsListener implements PackageManager.OnChecksumsReadyListener {
    public final ApkChecksums.ResultSink callback;

    public ChecksumsListener(ApkChecksums.ResultSink callback) {
        this.callback = callback;
    }

    public final void onChecksumsReady(List list) {
        ApkChecksums.ResultSink sink = this.callback;
        if (list == null) {
            sink.accept("");
            return;
        }
        try {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ApkChecksum apkChecksum = (ApkChecksum) list.get(i);
                // Checksum.TYPE_WHOLE_SHA256
                if (apkChecksum.getType() == 8) {
                    TextEncoding encoding = TextEncoding.DEFAULT.variant();
                    byte[] value = apkChecksum.getValue();
                    sink.accept(encoding.encode(value.length, value));
                    return;
                }
            }
        } catch (Throwable ignored) {
        }
        sink.accept("");
    }
}
