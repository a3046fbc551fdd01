package app.core;

import org.json.JSONObject;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public interface SignalsListener {
    void onSignals(JSONObject signals);
}
