package app.core;

import com.google.common.util.concurrent.ListenableFuture;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public interface SignalTask {
    ListenableFuture run();
}
