/*
 * Robolectric tests of the ad pieces, each driven with hand-made fakes. The fakes append what they
 * receive to the shared seen list, so assertions check both values and call order. Feature flags
 * are switched on by putting AdFlags keys into the values map reached through zzba.zzc().
 * resetFlags clears that map after each test so no flag carries over.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzbh;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each method, so each test starts with an empty list.
     */
    private final List<Object> seen = new ArrayList<>();

    @After
    public void resetFlags() {
        // Without this, flags such as viewabilityEnabled, FIRST_PARTY or SIGNALS_UPDATE would stay
        // on for later tests.
        zzba.zzc().values.clear();
    }

    /**
     * Only the format type and the ad unit id are set. The rewarded test uses type 3 and type 1 to
     * reach its two load calls.
     */
    private static Preferences preferences(int type) {
        Preferences preferences = new Preferences();
        preferences.adFormat = new Preferences.Format();
        preferences.adFormat.type = type;
        preferences.adUnitId = "unit";
        return preferences;
    }

    @Test
    public void loadingHandlerFillsTheRouterAndStartsAPipeline() {
        Tuple6 router = new Tuple6();
        router.first = context;
        TelemetryLogger earlier = new TelemetryLogger() {
        };
        // The sixth slot holds the telemetry that the session is expected to get while the
        // viewability flag is off.
        router.sixth = earlier;
        AdFuture started = new AdFuture() {
        };
        ComponentBuilder builder = new ComponentBuilder() {
            @Override
            public Component zzh() {
                return () -> new AdPipeline() {
                    public Object createRequest() {
                        return "request";
                    }

                    public AdFuture start(Object request) {
                        seen.add(request);
                        return started;
                    }
                };
            }
        };
        Viewability viewability = new Viewability() {
        };
        // loadAd works here with both of the null arguments left null.
        AdLoadingHandler handler = new AdLoadingHandler(() -> builder, router, null, null, viewability);
        Preferences preferences = preferences(1);
        // loadAd returns the very future that the pipeline's start returned, after passing start
        // the result of createRequest.
        assertSame(started, handler.loadAd(preferences, new Bundle(), new AdResponse(), null));
        assertEquals(List.of("request"), seen);
        // The session parameters carry the preferences and the router's context, with a
        // CallbackAdapter as listener.
        assertSame(preferences, builder.sessionParams.preferences);
        assertSame(context, builder.sessionParams.context);
        assertTrue(builder.sessionParams.listener instanceof CallbackAdapter);
        assertSame(earlier, builder.sessionParams.telemetry);

        zzba.zzc().values.put(AdFlags.viewabilityEnabled, true);
        handler.loadAd(preferences, new Bundle(), new AdResponse(), null);
        // With viewabilityEnabled on, the Viewability given to the constructor replaces the
        // router's telemetry.
        assertSame(viewability, builder.sessionParams.telemetry);
    }

    @Test
    public void sessionParamsToTupleKeepsEverySlot() {
        Tuple6 tuple = new Tuple6();
        tuple.fourth = new Settings() {
        };
        // Converting back to a tuple keeps the same object in the fourth slot.
        assertSame(tuple.fourth, new SessionParams(tuple).toTuple().fourth);
    }

    @Test
    public void adRequestClientLoadsAndReportsAdapterAndState() {
        LoaderConfig config = new LoaderConfig();
        config.adUnit = "unit";
        zzbh listener = new zzbh() {
        };
        // The executor source yields one that runs each Runnable at once on the calling thread, so
        // loads finish before the asserts.
        AdRequestClient client = new AdRequestClient(context, () -> Runnable::run, config, null, listener);
        AdRequestLoader loader = (AdRequestLoader) client.delegate.target;
        // The listener given to the client reaches the loader's router as its ad listener.
        assertSame(listener, loader.router.listeners.adListener.get());
        zzm request = new zzm();
        client.zze(request);
        assertSame(request, client.delegate.request);
        // zze keeps the request and sets a timeout of 1. zzi sets the timeout it is given, 3 here.
        assertEquals(1, client.delegate.timeout);
        client.zzi(request, 3);
        assertEquals(3, client.delegate.timeout);

        // With no current adapter result, zzf returns null. Once one is set, zzf and zzh both
        // return its adapter name.
        assertNull(client.zzf());
        AdapterResult adapter = new AdapterResult();
        adapter.adapterName = "Adapter";
        client.delegate.current = adapter;
        assertEquals("Adapter", client.zzf());
        assertEquals("Adapter", client.zzh());

        // false at first, and true once the loader's task is marked in progress.
        assertFalse(client.zzg());
        loader.task = new RenderTask();
        loader.task.inProgress = true;
        assertTrue(client.zzg());
    }

    @Test
    public void interactionLoadsThroughTheEngineAndDelivers() {
        AdEngine engine = new AdEngine();
        // The fake load returns a task whose result names the kind of the callback's action, so
        // the delivered string shows which kind the load used.
        engine.loader = (RequestLoader) (request, callback) -> () -> "result:" + callback.action.kind;
        AdInteractionHost host = new AdInteractionHost();
        host.engine = engine;
        ValueHolder lock = new ValueHolder(null);
        ResultSink sink = new ResultSink() {
            public void deliver(Object result) {
                seen.add(result);
            }

            public void onFirst() {
            }

            public void onSecond() {
            }
        };
        new AdInteractionHandler(host, sink, null, new AdConfig(), lock).zza(new View(context));
        // The sink got "result:19", so the load ran with action kind 19 and its result was
        // delivered.
        assertEquals(List.of("result:19"), seen);
        // The lock ends up holding a TaskAction of kind 17.
        assertEquals(17, ((TaskAction) lock.value).kind);
    }

    @Test
    public void rewardedRtbLoaderCreatesTheAdAndLoadsByFormat() throws Exception {
        class Proxy implements RewardedAdProxy {
            /**
             * When set, setAdapterData throws RemoteException, as a remote call to a dead process
             * does.
             */
            boolean failData;

            public void setAdapterData(String data) throws RemoteException {
                if (failData) {
                    throw new RemoteException("gone");
                }
                seen.add(data);
            }

            public void loadAd(String bid, String params, String unit, RemoteWrapper ctx, RewardedLoadListener l, RewardedCallback c) {
                // The last part shows whether the wrapped context unwraps to the test's
                // application context.
                seen.add("loadAd " + bid + " " + params + " " + unit + " " + (WrappedObjects.unwrap(ctx) == context));
            }

            public void loadAdV3(String bid, String params, String unit, RemoteWrapper ctx, RewardedLoadListener l, RewardedCallback c) {
                seen.add("loadAdV3 " + unit);
            }
        }
        Proxy proxy = new Proxy();
        AdComponent component = new AdComponent() {
            public Object getAdInfo() {
                return "info";
            }

            public Object getRewardedAd() {
                return "ad";
            }
        };
        // Eleven holders with the values 0 to 10, so the order of the values handed to the bid
        // callback shows which provider went where.
        ValueSource[] providers = new ValueSource[11];
        for (int i = 0; i < 11; i++) {
            providers[i] = new ValueHolder(i);
        }
        component.impressionProvider = providers[0];
        component.clickProvider = providers[1];
        component.assetProvider = providers[2];
        component.trackingProvider = providers[3];
        component.errorSinks = providers[4];
        component.formatProvider = providers[5];
        component.parent = new AdComponent.Parent();
        component.parent.configProvider = providers[6];
        component.cacheProvider = providers[7];
        component.errorSink = providers[8];
        component.viewProvider = providers[9];
        component.reportProvider = providers[10];
        List<RewardedAdWrapper> wrappers = new ArrayList<>();
        // The factory records the listeners' first wrapper and returns the fake component.
        RewardedRtbLoader loader = new RewardedRtbLoader(context, (info, listeners) -> {
            wrappers.add(listeners.first);
            return component;
        });
        RtbParams params = new RtbParams();
        params.adObject = proxy;
        params.listener = (RewardedBidCallback) response -> seen.add(response.parts);
        // createAd returns the component's rewarded ad and gives the wrapper the component's ad
        // info.
        assertEquals("ad", loader.createAd(new AdRequest(), new AdResponse(), params));
        assertEquals("info", wrappers.get(0).adInfo);
        // The bid callback got one array holding the eleven provider values in the order they were
        // assigned, from impression 0 through report 10.
        assertArrayEquals(new Object[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, (Object[]) seen.remove(0));

        AdRequest request = new AdRequest();
        AdResponse response = new AdResponse();
        response.adapterData = "data";
        response.serverParams = new JSONObject().put("k", 1);
        response.bidResponse = "bid";
        params.listener = new RewardedCallback() {
        };
        // Format type 3 makes the loader pass the adapter data and then call loadAdV3.
        request.session.params = preferences(3);
        loader.loadRewardedAd(request, response, params);
        // Format type 1 passes the adapter data and then calls loadAd with the bid, the server
        // params as JSON text, the unit and the wrapped context.
        request.session.params = preferences(1);
        loader.loadRewardedAd(request, response, params);
        // When setAdapterData throws, loadRewardedAd returns without rethrowing and makes no load
        // call, so seen gains nothing.
        proxy.failData = true;
        loader.loadRewardedAd(request, response, params);
        // Worked order: "data" and "loadAdV3 unit" come from type 3, then "data" and the loadAd
        // line with bid, {"k":1}, unit and true come from type 1, and nothing comes from the
        // failing run.
        assertEquals(List.of("data", "loadAdV3 unit", "data", "loadAd bid {\"k\":1} unit true"), seen);
    }

    @Test
    public void bannerPresenterSizesInsetsAndResponseInfo() {
        AdHost host = new AdHost();
        AdConfig insets = new AdConfig();
        // Insets of 5 at the top and 7 at the bottom, read back by getTopInset and getBottomInset.
        insets.top = 5;
        insets.bottom = 7;
        host.session.config = insets;
        View view = new View(context);
        PendingRequest pending = new PendingRequest();
        // The size callback records "WxH", the response-info source throws ResponseException, and
        // the last lambda records tasks handed over by start.
        BannerAdPresenter presenter = new BannerAdPresenter(host, context, null, view, size -> seen.add(size.width + "x" + size.height),
                () -> {
                    throw new ResponseException();
                }, null, pending, null, task -> seen.add(task));
        presenter.response = new AdResponse();
        presenter.response.sizes = List.of(new LayoutSpec(300, 250, false));
        presenter.response.strings = List.of("x");
        // The first response size, 300 by 250, gives the ad size its width.
        assertEquals(300, presenter.getAdSize().width);
        presenter.response.useFirstParty = true;
        // With useFirstParty set and no size applied yet, the height is expected to be 0.
        assertEquals(0, presenter.getAdSize().height);

        zzr size = new zzr();
        size.zze = 320;
        size.zzb = 50;
        size.zzc = 150;
        FrameLayout frame = new FrameLayout(context);
        // applySize reports 320x50 through the size callback and sets the frame's minimum height
        // to 150. The ad size then reads a height of 50 from this object.
        presenter.applySize(frame, size);
        assertEquals("320x50", seen.get(0));
        assertEquals(150, frame.getMinimumHeight());
        assertEquals(50, presenter.getAdSize().height);
        size.zzi = true;
        // getAdSize reads the applied object live, so setting zzi afterwards turns enabled on.
        assertTrue(presenter.getAdSize().enabled);

        // The info source throws ResponseException, which getAdInfo turns into null.
        assertNull(presenter.getAdInfo());
        assertEquals(7, presenter.getBottomInset());
        presenter.response.requiresFirstParty = true;
        // requiresFirstParty makes the top inset 5 while FIRST_PARTY is off, and turning the flag
        // on makes it 0.
        assertEquals(5, presenter.getTopInset());
        zzba.zzc().values.put(AdFlags.FIRST_PARTY, true);
        assertEquals(0, presenter.getTopInset());
        presenter.cancelRequest();
        // Cancelling marks the pending request with IntCodec.DISPATCH_ACTION.
        assertEquals(IntCodec.DISPATCH_ACTION, pending.action);
        presenter.start();
        // start hands a PresenterTask to the task sink. It sits at index 1 because index 0 holds
        // the size string.
        assertTrue(seen.get(1) instanceof PresenterTask);
    }

    @Test
    public void overlaySizesAddsLabelsAndPinsOnScroll() throws Exception {
        AdResponse response = new AdResponse();
        response.sizes = List.of(new LayoutSpec(320, 50, false));
        response.json = new JSONObject("{\"header\":{\"text\":\"Ad\",\"height\":20}}");
        View ad = new View(context);
        AdOverlay overlay = AdOverlay.create(context, ad, response);
        float density = context.getResources().getDisplayMetrics().density;
        // The overlay is as wide as the first response size: 320 dp times the display density, cut
        // to an int.
        assertEquals((int) (320 * density), overlay.getLayoutParams().width);
        // The header label is the first child of the overlay's second child, a RelativeLayout.
        TextView label = (TextView) ((RelativeLayout) overlay.getChildAt(1)).getChildAt(0);
        assertEquals("Ad", label.getText().toString());
        // The header's height of 20 comes from the response JSON and is also in dp.
        assertEquals((int) (20 * density), label.getLayoutParams().height);
        ad.setY(100);
        // dispatchOnScrollChanged is not public API, so it is called by reflection to fire the
        // overlay's scroll listeners.
        ReflectionHelpers.callInstanceMethod(overlay.getViewTreeObserver(), "dispatchOnScrollChanged");
        // After the scroll, the ad has moved from y 100 back to 0.
        assertEquals(0f, ad.getY(), 0f);
    }

    @Test
    public void jsBridgeRequestsDispatchTheirEvents() throws Exception {
        // The fake bridge records the event name followed by the JSON text of the args object.
        JsEngineBridge bridge = (name, params) -> seen.add(name + params.optJSONObject("args"));
        JSONObject args = new JSONObject().put("a", 1);
        // Kind 0 dispatches an active-view update with the args and returns a future.
        ListenableFuture future = new JsBridgeRequest(0, null, args).apply(bridge);
        assertEquals(List.of("google.afma.activeView.handleUpdate{\"a\":1}"), seen);
        // The returned future is registered in the callback registry inside an
        // ActiveViewUpdateCallback.
        assertTrue(JsCallbackRegistry.CALLBACKS.values().stream().anyMatch(c -> ((ActiveViewUpdateCallback) c).future == future));

        NativeVideoLoader loader = new NativeVideoLoader();
        loader.adInfo = new NativeVideoLoader.AdInfo();
        loader.adInfo.videoOptions = new VideoOptions() {
        };
        AdWebViewClient client = new AdWebViewClient();
        AdWebView webView = new AdWebView() {
            public void setAdSize(SizeSpec size) {
                seen.add(size.kind);
            }

            public AdWebViewClient getViewClient() {
                return client;
            }

            public void dispatchEvent(String name, JSONObject params) {
                seen.add(name);
            }
        };
        // Kind 1 with a native video loader sizes the web view, dispatches the render event and
        // returns a WebViewFuture.
        WebViewFuture video = (WebViewFuture) new JsBridgeRequest(1, loader, args).apply(webView);
        // The future is set as the web view client's render listener.
        assertSame(video, ((VideoRenderCallback) client.renderListener).future);
        // Entries 1 and 2 follow the first request's entry: size kind 5, then the render event
        // name.
        assertEquals(List.of(5, "google.afma.nativeAds.renderVideo"), seen.subList(1, 3));
    }

    @Test
    public void localStorageHandlerWritesTypedPreferences() {
        AdWebViewHost host = () -> context;
        // One argument of each JSON type. 3 fits an int, while 12345678901 is beyond 2147483647
        // and so is stored as a long. 1.5 is a double, and a boolean and a string complete the
        // set.
        new LocalStorageHandler().handle(host, Map.of("args", "{\"i\":3,\"l\":12345678901,\"d\":1.5,\"b\":true,\"s\":\"x\"}"));
        // Truncated JSON: handle does not throw, and the values written earlier stay.
        new LocalStorageHandler().handle(host, Map.of("args", "{\"s\":"));
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        assertEquals(3, prefs.getInt("i", 0));
        assertEquals(12345678901L, prefs.getLong("l", 0));
        // The double 1.5 is stored as a float.
        assertEquals(1.5f, prefs.getFloat("d", 0), 0f);
        assertTrue(prefs.getBoolean("b", false));
        assertEquals("x", prefs.getString("s", null));
    }

    @Test
    public void bundleSetterWritesEachValue() throws Exception {
        Bundle bundle = new Bundle();
        // A null value under kind 0 writes nothing.
        new BundleSetter(null, 0).accept(bundle);
        assertFalse(bundle.containsKey("hw_accel"));
        new BundleSetter(true, 0).accept(bundle);
        // Kind 0 writes a boolean under hw_accel, and kind 1 writes a string under request_id.
        new BundleSetter("id", 1).accept(bundle);
        assertTrue(bundle.getBoolean("hw_accel"));
        assertEquals("id", bundle.getString("request_id"));
        Bundle controls = new Bundle();
        controls.putString("rating", "G");
        JSONObject json = new JSONObject();
        // Kind 2 writes the bundle's entries into a JSON object nested as device, play_store,
        // parental_controls.
        new BundleSetter(controls, 2).accept(json);
        assertEquals("G", json.getJSONObject("device").getJSONObject("play_store").getJSONObject("parental_controls").get("rating"));
    }

    @Test
    public void dialogCancelReportsTheDismiss() {
        Logger2 logger = new Logger2() {
            @Override
            public void reportEvent(String key, String event, Map params) {
                seen.add(key + " " + event + " " + params);
            }
        };
        // The session key is what the dialog tracker receives first and what the event is reported
        // under.
        logger.sessionKey = "s1";
        logger.dialogTracker = seen::add;
        new DialogCancelListener(logger, () -> seen.add("overlay")).onCancel(null);
        // Order: the tracker gets the session key, then the dismiss event is reported, then the
        // overlay runnable runs.
        assertEquals(List.of("s1", "s1 dialog_click {dialog_action=dismiss}", "overlay"), seen);
    }

    @Test
    public void signalGathererKeepsRecentTouchesForClickSignals() throws Exception {
        TouchState state = new TouchState();
        SignalRequestBuilder builder = new SignalRequestBuilder();
        ListenableFuture<Object> signals = Futures.immediateFuture("signals");
        builder.provider = () -> (SignalTask) () -> signals;
        SignalCollector collector = new SignalCollector() {
            public Map querySignals() {
                return Map.of("q", 1);
            }

            public Map viewSignals(Context c, View v) {
                return null;
            }

            public HashMap clickSignals() {
                return new HashMap();
            }
        };
        // Recording touches and collecting both kinds of signals work with the first three
        // arguments null.
        SignalGatherer gatherer = new SignalGatherer(null, null, null, collector, () -> state, () -> (BuilderFactory) c -> builder, () -> true);
        for (int i = 0; i < 8; i++) {
            // Eight events: moves at x 0 to 6 and an up at x 7, with y twice x and the event time
            // equal to i.
            gatherer.recordInputEvent(MotionEvent.obtain(0, i, i == 7 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, i, 2 * i, 0));
        }
        // Every event is counted, 8 in all.
        assertEquals(8, state.tracker.count);
        assertSame(signals, gatherer.collectClickSignals(context, "click", null));
        TouchPoint[] touches = (TouchPoint[]) builder.signals.get("");
        // Only the last six touches are kept, x 2 through 7, so the newest, at index 5, has x 7.
        assertEquals(6, touches.length);
        assertEquals(7f, touches[5].x, 0f);
        assertEquals(SignalType.CLICK, builder.type);
        assertEquals("click", builder.clickData);
        // Collecting click signals clears the recent events, the last up event and the count.
        assertTrue(state.recentEvents.isEmpty());
        assertNull(state.lastUpEvent);
        assertEquals(0, state.tracker.count);

        gatherer.collectQuerySignals(context);
        // Query signals are the collector's query map as it is, with type QUERY.
        assertEquals(Map.of("q", 1), builder.signals);
        assertEquals(SignalType.QUERY, builder.type);
    }

    @Test
    public void visibilitySnapshotIsTakenOnce() {
        VisibilityTracker tracker = new VisibilityTracker();
        tracker.entries.add("entry");
        HashMap params = new HashMap();
        tracker.collect(params, context, null);
        // collect puts the pending entries under "vst" and empties the list, so a second call
        // would find none.
        assertEquals(List.of("entry"), params.get("vst"));
        assertTrue(tracker.entries.isEmpty());
    }

    @Test
    public void signalsUpdateIsStoredOnlyWhileTheFlagIsOn() {
        SignalsState state = new SignalsState();
        JSONObject signals = new JSONObject();
        new SignalsUpdateListener(state).onSignals(signals);
        // Ignored while SIGNALS_UPDATE is off.
        assertNull(state.latestSignals);
        zzba.zzc().values.put(AdFlags.SIGNALS_UPDATE, true);
        new SignalsUpdateListener(state).onSignals(signals);
        // Stored as the very same object once the flag is on.
        assertSame(signals, state.latestSignals);
    }

    @Test
    public void switchingConsumerCallsFirstOrSecond() {
        ResultSink sink = new ResultSink() {
            public void deliver(Object result) {
            }

            public void onFirst() {
                seen.add("first");
            }

            public void onSecond() {
                seen.add("second");
            }
        };
        // Value 0 calls onFirst and value 3 calls onSecond. Other values are not checked here.
        new SwitchingResultConsumer(new ClientConfig(), 0).accept(sink);
        new SwitchingResultConsumer(new ClientConfig(), 3).accept(sink);
        assertEquals(List.of("first", "second"), seen);
    }
}
