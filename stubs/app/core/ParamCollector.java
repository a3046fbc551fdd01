package app.core;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public interface ParamCollector {
    void collect(HashMap params, Context context, View view);

    void collectOnStart(HashMap params);

    void collectOnFinish(HashMap params);
}
