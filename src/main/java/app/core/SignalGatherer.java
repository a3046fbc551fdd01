/*
 * Gathers signals for query, view and click requests. Each collect method gets a fresh builder
 * from the factory, fills in the signals, options and type, builds it and runs the resulting task,
 * returning that task's future. recordInputEvent feeds motion events into the TouchState returned
 * by stateHolder. collectClickSignals copies that state into the click map and then resets it, so
 * each click reports the touches recorded since the previous reset. Every read or write of a
 * TouchState here happens while holding its monitor.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public final class SignalGatherer
implements SignalSource {
    public final ExecutorService executor;
    public final ValueSource providerA;
    public final ValueSource providerB;
    public final SignalCollector signalCollector;
    public final ValueSource stateHolder;
    public final ValueSource requestBuilderFactory;
    public final FeatureFlag eventStatus;

    public SignalGatherer(ExecutorService executor, ValueSource providerA, ValueSource providerB, SignalCollector signalCollector, ValueSource stateHolder, ValueSource requestBuilderFactory, FeatureFlag eventStatus) {
        this.executor = executor;
        this.providerA = providerA;
        this.providerB = providerB;
        this.signalCollector = signalCollector;
        this.stateHolder = stateHolder;
        this.requestBuilderFactory = requestBuilderFactory;
        this.eventStatus = eventStatus;
    }

    @Override
    public final ListenableFuture collectQuerySignals(Context context) {
        SignalRequestBuilder builder = ((BuilderFactory)this.requestBuilderFactory.get()).create(context);
        builder.signals = this.signalCollector.querySignals();
        builder.setOptions(SignalDefaults.defaultOptions());
        builder.type = SignalType.QUERY;
        return ((SignalTask)builder.build().provider.get()).run();
    }

    @Override
    public final ListenableFuture collectViewSignals(Context context, View view, Activity activity) {
        SignalRequestBuilder builder = ((BuilderFactory)this.requestBuilderFactory.get()).create(context);
        builder.view = view;
        builder.activity = activity;
        // clickData depends on eventStatus. When the flag is off, the literal in the code is used,
        // and when it is on, clickData is null.
        builder.clickData = !this.eventStatus.isEnabled() ? "" : null;
        builder.signals = this.signalCollector.viewSignals(context, view);
        builder.setOptions(SignalDefaults.defaultOptions());
        builder.type = SignalType.VIEW;
        return ((SignalTask)builder.build().provider.get()).run();
    }

    @Override
    public final ListenableFuture collectClickSignals(Context context, String clickData, View view) {
        HashMap map = this.signalCollector.clickSignals();
        TouchState touchState = (TouchState)this.stateHolder.get();
        synchronized (touchState) {
            if (touchState.lastUpEvent != null) {
                // MotionEvent.obtain makes a separate copy, so the map's event stays usable after
                // the stored one is recycled below.
                map.put("", MotionEvent.obtain(touchState.lastUpEvent));
            }
            map.put("", touchState.tracker);
            ArrayDeque recentEvents = touchState.recentEvents;
            map.put("", recentEvents.toArray(new TouchPoint[recentEvents.size()]));
            // The tracker and the recent-sample queue are reset so the next click only sees
            // touches recorded after this one.
            touchState.tracker = new TouchTracker();
            recentEvents.clear();
            if (touchState.lastUpEvent != null) {
                touchState.lastUpEvent.recycle();
                touchState.lastUpEvent = null;
            }
        }
        SignalRequestBuilder builder = ((BuilderFactory)this.requestBuilderFactory.get()).create(context);
        builder.view = view;
        // Click requests always carry a null activity, unlike view requests.
        builder.activity = null;
        builder.clickData = clickData;
        builder.signals = map;
        builder.type = SignalType.CLICK;
        builder.setOptions(SignalDefaults.defaultOptions());
        return ((SignalTask)builder.build().provider.get()).run();
    }

    @Override
    public final void recordInputEvent(InputEvent inputEvent) {
        // Input that is not a MotionEvent, such as a key event, is ignored.
        if (!(inputEvent instanceof MotionEvent)) {
            return;
        }
        TouchState touchState = (TouchState)this.stateHolder.get();
        MotionEvent motionEvent = (MotionEvent)inputEvent;
        synchronized (touchState) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // The up event is copied with obtain because the caller's event object is not
                // kept.
                touchState.lastUpEvent = MotionEvent.obtain(motionEvent);
            }
            touchState.tracker.add(motionEvent);
            // keeps only the most recent touch samples
            ArrayDeque recentEvents = touchState.recentEvents;
            // With 6 samples queued, remove drops the head, which is the oldest, before the new
            // one is appended. After 8 events, for example, the queue holds events 3 through 8.
            if (recentEvents.size() >= 6) {
                recentEvents.remove();
            }
            recentEvents.add(new TouchPoint(motionEvent));
        }
    }

    @Override
    public final String getId() {
        return "";
    }

    @Override
    public final ListenableFuture initialize() {
        // The DeferredAction runs on the injected executor, and the returned future completes when
        // it finishes.
        return Futures.submit(new DeferredAction(this, 5), this.executor);
    }

    @Override
    public final int getVersion() {
        return 2;
    }
}
