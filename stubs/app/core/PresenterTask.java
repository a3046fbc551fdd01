package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class PresenterTask implements Runnable {
    public final AdPresenterBase presenter;
    public final int kind;

    public PresenterTask(AdPresenterBase presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    // The presenter's step on the ads service's executor; that service is not rebuilt.
    @Override
    public void run() {
    }
}
