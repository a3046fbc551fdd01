package app.core;

/** What StateTracker watches and reports to: the player, its own timer, a period to fill, the playback handler. */
public final class SessionHolder {
    public final PlayerState player;
    public final SerialExecutor dispatcher;
    public final Object period;
    public final HandlerImpl handler;

    public SessionHolder(PlayerState player, SerialExecutor dispatcher, Object period, HandlerImpl handler) {
        this.player = player;
        this.dispatcher = dispatcher;
        this.period = period;
        this.handler = handler;
    }
}
