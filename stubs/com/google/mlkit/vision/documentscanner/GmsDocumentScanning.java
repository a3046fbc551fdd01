// Stand-in for ML Kit's document scanner (play-services-mlkit-document-scanner, a Google Play
// service that no registry serves): the client hands out an IntentSender that starts the scanner
// activity, ACTION_SCAN with the options as extras; its result carries a GmsDocumentScanningResult.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GmsDocumentScanning {
    public static final String ACTION_SCAN = "com.google.mlkit.vision.documentscanner.SCAN";

    public static Client getClient(GmsDocumentScannerOptions options) {
        return new Client(options);
    }

    public static final class Client {
        private final GmsDocumentScannerOptions options;

        Client(GmsDocumentScannerOptions options) {
            this.options = options;
        }

        public Task<IntentSender> getStartScanIntent(Activity activity) {
            Intent scan = new Intent(ACTION_SCAN)
                    .putExtra("pageLimit", options.pageLimit)
                    .putExtra("resultFormats", options.resultFormats)
                    .putExtra("galleryImportAllowed", options.galleryImportAllowed);
            return Tasks.forResult(PendingIntent.getActivity(activity, 0, scan, PendingIntent.FLAG_IMMUTABLE).getIntentSender());
        }
    }
}
