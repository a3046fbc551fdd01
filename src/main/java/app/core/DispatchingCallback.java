/*
 * A single Function1 class that serves several unrelated callbacks, selected by the kind code
 * given at construction. The first and second fields hold the captured values each case needs, and
 * invoke casts them, along with its argument, to that case's types. The cases show a loaded
 * bitmap, forward OneSignal model-removal and in-app preview events to a handler, finish a barcode
 * scan, report a geofence registration result as a page event, and otherwise pass a key and value
 * to WebViewActivity.handleResult. A kind paired with captured values of the wrong types fails
 * with ClassCastException at the cast.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.getcapacitor.PluginCall;
import com.onesignal.common.modeling.IModelStoreChangeHandler;
import com.onesignal.common.modeling.Model;
import com.onesignal.inAppMessages.internal.InAppMessage;
import com.onesignal.inAppMessages.internal.InAppMessageClickResult;
import com.onesignal.inAppMessages.internal.lifecycle.IInAppLifecycleEventHandler;
import com.dorletec.template.WebViewActivity;
import com.dorletec.template.plugins.BarcodeScannerPlugin;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchingCallback implements Function1 {
    public final Object first;
    public final Object second;
    /**
     * Mapping: 0 is the geofence result, 1 the plugin scan outcome, 2 scanner completion, 3 the
     * in-app preview action, 4 model removal, 5 the bitmap, and any other value the
     * WebViewActivity result.
     */
    public final int kind;

    public DispatchingCallback(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object argument) {
        // Starts true and is cleared only in the geofence case, when a non-null failure reason
        // arrives.
        boolean added = true;
        switch (this.kind) {
            case 5: {
                final ImageView imageView = (ImageView) this.first;
                final TextView textView = (TextView) this.second;
                final Bitmap bitmap = (Bitmap)argument;
                // A null bitmap leaves both views exactly as they were.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final Model model = (Model) this.first;
                final String tag = (String) this.second;
                final IModelStoreChangeHandler changeHandler = (IModelStoreChangeHandler)argument;
                // OneSignal's model store telling a handler that a model left the store.
                changeHandler.onModelRemoved(model, tag);
                return Unit.INSTANCE;
            }
            case 3: {
                // OneSignal's in-app message lifecycle: an action taken on a message preview.
                ((IInAppLifecycleEventHandler)argument).onMessageActionOccurredOnPreview((InAppMessage) this.first, (InAppMessageClickResult) this.second);
                return Unit.INSTANCE;
            }
            case 2: {
                final com.dorletec.template.BarcodeScanner scanner = (com.dorletec.template.BarcodeScanner) this.first;
                final Function1 callback = (Function1) this.second;
                final com.dorletec.template.BarcodeScanner.Outcome outcome = (com.dorletec.template.BarcodeScanner.Outcome)argument;
                Intrinsics.checkNotNullParameter(outcome, "outcome");
                // The scanner is marked idle before the callback runs, so the callback already
                // sees it as not busy.
                scanner.busy = false;
                callback.invoke(outcome);
                return Unit.INSTANCE;
            }
            case 1: {
                // This case returns whatever the plugin's handler returns rather than Unit.
                return BarcodeScannerPlugin.handleScanOutcome((BarcodeScannerPlugin) this.first, (PluginCall) this.second, (com.dorletec.template.BarcodeScanner.Outcome)argument);
            }
            case 0: {
                final com.dorletec.template.GeofenceRegistry.Entry entry = (com.dorletec.template.GeofenceRegistry.Entry) this.first;
                final com.dorletec.template.GeofenceBridge bridge = (com.dorletec.template.GeofenceBridge) this.second;
                final String reason = (String)argument;
                try {
                    final JSONObject message = new JSONObject().put("", entry.id);
                    // A null reason means the geofence was added; a non-null reason marks it as
                    // not added and is also sent under the reason key.
                    if (reason != null) {
                        added = false;
                    }
                    final JSONObject detail = message.put("", added);
                    if (reason != null) {
                        detail.put("reason", reason);
                    }
                    final Context context = bridge.appContext();
                    Intrinsics.checkNotNull(detail);
                    // The event is sent under both the appmint:geofence-added event name and the
                    // onAppMintGeofenceAdded handler name, using the bridge's application context.
                    EventQueueHelper.dispatchEvent(context, "appmint:geofence-added", "onAppMintGeofenceAdded", detail);
                    return Unit.INSTANCE;
                }
                catch (final JSONException ex) {
                    // JSONException is rethrown unchecked through sneakyThrow, so invoke keeps the
                    // Function1 signature.
                    throw sneakyThrow(ex);
                }
            }
            default: {
                final WebViewActivity webViewActivity = (WebViewActivity) this.first;
                final String key = (String) this.second;
                final String value = (String)argument;
                // The value must be non-null; a null result throws before handleResult is reached.
                Intrinsics.checkNotNullParameter(value, "");
                webViewActivity.handleResult(key, value);
                return Unit.INSTANCE;
            }
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
