package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public interface SignalSource {
    ListenableFuture collectQuerySignals(Context context);

    ListenableFuture collectViewSignals(Context context, View view, Activity activity);

    ListenableFuture collectClickSignals(Context context, String clickData, View view);

    void recordInputEvent(InputEvent event);

    String getId();

    ListenableFuture initialize();

    int getVersion();
}
