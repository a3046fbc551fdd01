package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public class RtbParams {
    public Object adObject;
    public Object listener;
    public String requestId;
}
