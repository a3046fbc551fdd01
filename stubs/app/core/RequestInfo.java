package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class RequestInfo {
    public final AdRequest request;
    public final AdResponse response;
    public final String requestId;

    public RequestInfo(AdRequest request, AdResponse response, String requestId) {
        this.request = request;
        this.response = response;
        this.requestId = requestId;
    }
}
