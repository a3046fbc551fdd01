package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public class AdRequest {
    public final Session session = new Session();

    public static class Session {
        public Object params;
    }
}
