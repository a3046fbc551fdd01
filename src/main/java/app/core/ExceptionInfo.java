package app.core;

/** A credential request's failure as its controller reports it. */
public abstract class ExceptionInfo extends ErrorTag {
    public ExceptionInfo(String type, String errorMessage) {
        super(type, errorMessage);
    }
}
