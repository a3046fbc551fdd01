package app.core;

/** A credential controller that holds its request's callback. */
public class CallbackHolder {
    public CredentialCallback callback;
}
