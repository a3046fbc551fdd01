package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public class PendingRequest {
    public int action;

    public void dispatch(int action) {
        this.action = action;
    }
}
