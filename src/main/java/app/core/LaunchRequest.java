package app.core;

/** An activity-result launch request, handed to LauncherOwner.Registry. */
public final class LaunchRequest {
}
