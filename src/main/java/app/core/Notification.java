package app.core;

/** A finished task as its listeners see it. */
public interface Notification {
    boolean isSuccessful();

    Object getResult();
}
