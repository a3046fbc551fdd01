package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class CallbackAdapter implements SessionListener {
    public final LoadCallback callback;
    public final AdResponse response;
    public final SignalService signals;
    public final int kind;

    public CallbackAdapter(LoadCallback callback, AdResponse response, SignalService signals, int kind) {
        this.callback = callback;
        this.response = response;
        this.signals = signals;
        this.kind = kind;
    }
}
