package app.core;

/**
 * A message read from input; its fields were not kept.
 */
public final class ParsedMessage {
    public final CodedInput input;

    public ParsedMessage(CodedInput input) {
        this.input = input;
    }
}
