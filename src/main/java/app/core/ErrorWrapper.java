package app.core;

/** A credential request that failed for a reason of unknown type; only its message is kept. */
public final class ErrorWrapper extends ErrorTag {
    public static final String TYPE = "android.credentials.GetCredentialException.TYPE_UNKNOWN";

    public ErrorWrapper(String message) {
        super(TYPE, message);
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
