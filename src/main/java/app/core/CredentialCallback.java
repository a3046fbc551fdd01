package app.core;

/** Where a credential request's outcome goes (Credential Manager's callback): here its error. */
public interface CredentialCallback<R, E> {
    void onError(E error);
}
