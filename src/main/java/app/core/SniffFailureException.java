/*
 * Parser exception that keeps an immutable copy of sniff failures and appends them to its message
 * when any exist, e.g. "msg\nsniff failures: [a, b]"; with an empty list the base message is
 * returned unchanged.
 */
package app.core;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class SniffFailureException extends ParserException {

    public final ImmutableList sniffFailures;

    public SniffFailureException(String msg, List failures) {
        super(msg, null, false, 1);
        // copyOf takes a snapshot of the list, and Guava throws NullPointerException for null
        // elements.
        this.sniffFailures = ImmutableList.copyOf(failures);
    }

    @Override
    public final String getMessage() {
        String baseMessage = super.getMessage();
        if (this.sniffFailures.isEmpty()) {
            return baseMessage;
        }
        return baseMessage + "\nsniff failures: " + this.sniffFailures;
    }
}
