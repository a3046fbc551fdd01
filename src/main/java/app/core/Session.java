package app.core;

/** A session whose handler takes requests with a reason code. */
public final class Session {
    public Handler handler;

    public interface Handler {
        void handle(Request request, int reason);
    }
}
