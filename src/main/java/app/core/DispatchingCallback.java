package app.core;

import android.content.Context;
import android.graphics.Bitmap;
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
    public final int kind;

    public DispatchingCallback(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object o) {
        boolean b = true;
        switch (this.kind) {
            case 5: {
                final ImageView imageView = (ImageView) this.first;
                final TextView textView = (TextView) this.second;
                final Bitmap bitmap = (Bitmap)o;
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(0);
                    textView.setVisibility(8);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final Model model = (Model) this.first;
                final String s = (String) this.second;
                final IModelStoreChangeHandler changeHandler = (IModelStoreChangeHandler)o;
                // OneSignal's model store telling a handler that a model left the store.
                changeHandler.onModelRemoved(model, s);
                return Unit.INSTANCE;
            }
            case 3: {
                // OneSignal's in-app message lifecycle: an action taken on a message preview.
                ((IInAppLifecycleEventHandler)o).onMessageActionOccurredOnPreview((InAppMessage) this.first, (InAppMessageClickResult) this.second);
                return Unit.INSTANCE;
            }
            case 2: {
                final com.dorletec.template.BarcodeScanner scanner = (com.dorletec.template.BarcodeScanner) this.first;
                final Function1 callback = (Function1) this.second;
                final com.dorletec.template.BarcodeScanner.Outcome outcome = (com.dorletec.template.BarcodeScanner.Outcome)o;
                Intrinsics.checkNotNullParameter(outcome, "outcome");
                scanner.busy = false;
                callback.invoke(outcome);
                return Unit.INSTANCE;
            }
            case 1: {
                return BarcodeScannerPlugin.handleScanOutcome((BarcodeScannerPlugin) this.first, (PluginCall) this.second, (com.dorletec.template.BarcodeScanner.Outcome)o);
            }
            case 0: {
                final com.dorletec.template.GeofenceRegistry.Entry entry = (com.dorletec.template.GeofenceRegistry.Entry) this.first;
                final com.dorletec.template.GeofenceBridge bridge = (com.dorletec.template.GeofenceBridge) this.second;
                final String str = (String)o;
                try {
                    final JSONObject message = new JSONObject().put("", entry.id);
                    if (str != null) {
                        b = false;
                    }
                    final JSONObject put = message.put("", b);
                    if (str != null) {
                        put.put("reason", str);
                    }
                    final Context c = bridge.appContext();
                    Intrinsics.checkNotNull(put);
                    EventQueueHelper.dispatchEvent(c, "appmint:geofence-added", "onAppMintGeofenceAdded", put);
                    return Unit.INSTANCE;
                }
                catch (final JSONException ex) {
                    throw sneakyThrow(ex);
                }
            }
            default: {
                final WebViewActivity webViewActivity = (WebViewActivity) this.first;
                final String s2 = (String) this.second;
                final String s3 = (String)o;
                Intrinsics.checkNotNullParameter(s3, "");
                webViewActivity.handleResult(s2, s3);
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
