package app.core;

import com.google.common.collect.ImmutableList;

import java.util.AbstractCollection;
import java.util.List;

public final class SniffFailureException extends ParserException {

    public final ImmutableList sniffFailures;

    public SniffFailureException(String msg, List builder) {
        super(msg, null, false, 1);
        this.sniffFailures = ImmutableList.copyOf(builder);
    }

    @Override
    public final String getMessage() {
        String baseMessage = super.getMessage();
        AbstractCollection failures = this.sniffFailures;
        // With no failures, the base message is returned unchanged.
        if (failures.isEmpty()) {
            return baseMessage;
        }
        return baseMessage + "\nsniff failures: " + failures;
    }
}
