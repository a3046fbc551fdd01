package app.core;

/**
 * A calendar operation's failure. The code is what the calendar plugin reports to the page.
 */
public final class PluginException extends Exception {
    public enum ErrorCode { INVALID_ARGUMENT, IO_ERROR }

    public final ErrorCode code;

    public PluginException(ErrorCode code) {
        super(code.name());
        this.code = code;
    }
}
