package app.core;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public interface SignalCollector {
    Map querySignals();

    Map viewSignals(Context context, View view);

    HashMap clickSignals();
}
