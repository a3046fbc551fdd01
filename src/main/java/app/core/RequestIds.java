package app.core;

/** Request ids the page hands in come back to it as it will compare them. */
public final class RequestIds {
    private RequestIds() {
    }

    public static String normalize(String id) {
        return id.trim();
    }
}
