package app.core;

import java.util.AbstractCollection;

public final class SniffFailureException extends ParserException {

    public final ImmutableSequence sniffFailures;

    public SniffFailureException(String msg, FailureCollection builder) {
        super(msg, null, false, 1);
        this.sniffFailures = ImmutableSequence.copyOf(builder);
    }

    @Override
    public final String getMessage() {
        String baseMessage = super.getMessage();
        AbstractCollection failures = this.sniffFailures;
        // With no failures, the base message is returned unchanged.
        if (failures.isEmpty()) {
            return baseMessage;
        }
        int length = baseMessage.length();
        String s = String.valueOf(failures);
        int length1 = s.length();
        // 17 is the length of the separator string, so the builder is sized exactly for the three
        // parts.
        return CaseResolver.appendAll(new StringBuilder(length + 17 + length1), baseMessage, "\nsniff failures: ", s);
    }
}
