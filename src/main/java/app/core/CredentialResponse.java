package app.core;

/** A credential request's result (Credential Manager's get-credential response). */
public final class CredentialResponse {
}
