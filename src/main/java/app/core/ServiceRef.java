package app.core;

/** The service a connection binds: its package and bind action, and the request run on every connection. */
public final class ServiceRef {
    public final String packageName;
    public final String action;
    public final ConnectionRequest listener;

    public ServiceRef(String packageName, String action, ConnectionRequest listener) {
        this.packageName = packageName;
        this.action = action;
        this.listener = listener;
    }
}
