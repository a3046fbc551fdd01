package app.core;

import java.io.IOException;

/** Media that cannot be parsed: malformed content, or a feature the parser does not support. */
public class ParserException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public ParserException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }

    public static ParserException create(String message) {
        return new ParserException(message, null, false, 1);
    }

    public static ParserException malformed(String message, Throwable cause) {
        return new ParserException(message, cause, true, 1);
    }
}
