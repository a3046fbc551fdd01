package app.core;

/** Holds the registry that activity-result launch requests are registered with. */
public final class LauncherOwner {
    public final Registry registry;

    public LauncherOwner(Registry registry) {
        this.registry = registry;
    }

    public interface Registry {
        Object register(LaunchRequest request);
    }
}
