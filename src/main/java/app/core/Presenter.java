package app.core;

/** A credential controller that shows the selector and reports to its callback. */
public interface Presenter {
    CredentialCallback getCallback();
}
