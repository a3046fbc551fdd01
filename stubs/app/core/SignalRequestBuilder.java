package app.core;

import android.app.Activity;
import android.view.View;

import java.util.Map;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public class SignalRequestBuilder {
    public Map signals;
    public View view;
    public Activity activity;
    public String clickData;
    public SignalType type;
    public Object options;
    public ValueSource provider;

    public void setOptions(Object options) {
        this.options = options;
    }

    public SignalRequestBuilder build() {
        return this;
    }
}
