package app.core;

/** A credential request's failure, told apart by its type. */
public abstract class ErrorTag extends Exception {
    public ErrorTag(String type, String errorMessage) {
        super(errorMessage);
    }

    public abstract String getType();
}
