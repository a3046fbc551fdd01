package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public class JsCallbackRegistry {
    public static final Map<String, Object> CALLBACKS = new ConcurrentHashMap<>();
}
