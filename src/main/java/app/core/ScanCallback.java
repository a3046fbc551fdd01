/*
 * Turns a finished barcode scan task into a JSON result and passes it, with the call id, to the
 * bridge's result callback. The bridge is first marked free for another scan. Cancellation,
 * failure and success each give their own result shape.
 */
package app.core;

import com.dorletec.template.CodeScannerBridge;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;

import org.json.JSONException;
import org.json.JSONObject;

/** The end of a code scan (kind 1): frees the bridge for the next scan and answers the page's call. */
public final class ScanCallback implements OnCompleteListener<Barcode> {
    public final int kind;
    public final CodeScannerBridge bridge;
    public final String callId;

    public ScanCallback(int kind, CodeScannerBridge bridge, String callId) {
        this.kind = kind;
        this.bridge = bridge;
        this.callId = callId;
    }

    @Override
    public void onComplete(Task<Barcode> task) {
        // Cleared before anything else so every outcome, including a throw below, leaves the
        // bridge open for a new scan.
        bridge.scanOpen = false;
        JSONObject result;
        if (task.isCanceled()) {
            result = CodeScannerBridge.errorResult("cancelled", "the scan was cancelled");
        } else if (!task.isSuccessful()) {
            Exception e = task.getException();
            // Uses a fixed text when there is no exception or it has no message.
            result = CodeScannerBridge.errorResult("failed", e != null && e.getMessage() != null ? e.getMessage() : "the scan failed");
        } else {
            Barcode barcode = task.getResult();
            try {
                result = new JSONObject().put("ok", true).put("value", barcode.getRawValue()).put("format", barcode.getFormat());
            } catch (JSONException e) {
                // put only throws for a null key or a non-finite number, neither of which occurs
                // with these keys and values.
                throw new IllegalStateException(e);
            }
        }
        bridge.resultCallback.invoke(callId, result);
    }
}
