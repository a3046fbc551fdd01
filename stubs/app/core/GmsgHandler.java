package app.core;

import java.util.Map;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public interface GmsgHandler {
    void handle(Object host, Map params);
}
