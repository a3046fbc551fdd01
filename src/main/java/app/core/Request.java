package app.core;

/** A request that a session's handler takes. */
public interface Request {
}
