package app.core;

import java.util.Map;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public class Logger2 {
    public DialogTracker dialogTracker;
    public String sessionKey;

    public void reportEvent(String sessionKey, String event, Map params) {
    }
}
