package app.core;

import java.util.concurrent.Executor;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public interface AdsGraph {
    Executor executor();
}
