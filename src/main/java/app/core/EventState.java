package app.core;

/** The app event dispatcher's instance; reading it makes sure the dispatcher is initialised. */
public final class EventState {
}
