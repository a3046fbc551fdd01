/*
 * AsyncFunction with two branches chosen by caseIndex. Index 0 registers a callback under a fresh
 * UUID, sends an active-view update event over a JS bridge, and returns that callback as the
 * future. Any other index sizes an ad web view, installs a render callback, asks the view to
 * render native video, and returns a future wrapping the web view.
 */
package app.core;

import com.google.android.gms.ads.internal.zzt;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridgeRequest implements AsyncFunction {
    public final int caseIndex;
    public final Object target;
    public final Object payload;

    public JsBridgeRequest(int caseIndex, Object target, Object payload) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.payload = payload;
    }

    @Override // com.google.common.util.concurrent.AsyncFunction
    public final ListenableFuture apply(Object input) throws JSONException {
        switch (this.caseIndex) {
            case 0:
                ActiveViewTracker tracker = (ActiveViewTracker) this.target;
                JsBridge bridge = (JsEngineBridge) input;
                AdLoadCallback adLoadCallback = new AdLoadCallback();
                zzt.zzc();
                // The same UUID keys the registry entry and is sent as the event's id, which links
                // the event to the callback that was registered.
                String uuid = UUID.randomUUID().toString();
                JsCallbackRegistry.CALLBACKS.put(uuid, new ActiveViewUpdateCallback(tracker, adLoadCallback));
                JSONObject event = new JSONObject();
                event.put("id", uuid);
                // The event has the shape {"id": uuid, "args": payload}. The payload must be a
                // JSONObject.
                event.put("args", (JSONObject) this.payload);
                bridge.dispatchEvent("google.afma.activeView.handleUpdate", event);
                return adLoadCallback;
            default:
                NativeVideoLoader loader = (NativeVideoLoader) this.target;
                JSONObject params = (JSONObject) this.payload;
                AdWebView webView = (AdWebView) input;
                VideoOptions videoOptions = loader.adInfo.videoOptions;
                WebViewFuture future = new WebViewFuture(webView);
                // The first SizeSpec argument depends only on whether the ad info carries video
                // options.
                if (videoOptions != null) {
                    webView.setAdSize(new SizeSpec(5, 0, 0));
                } else {
                    webView.setAdSize(new SizeSpec(4, 0, 0));
                }
                // The render listener is installed before the render event is dispatched, so it is
                // in place when rendering is requested.
                webView.getViewClient().renderListener = new VideoRenderCallback(loader, webView, future);
                webView.dispatchEvent("google.afma.nativeAds.renderVideo", params);
                return future;
        }
    }
}
