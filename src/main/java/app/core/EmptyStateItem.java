package app.core;

/**
 * Must be built with an ItemSource, because the no-argument constructor never returns normally.
 */
public final class EmptyStateItem extends MessageBuilder implements MessageFactory {
    public EmptyStateItem() {
        super(null);
        // construction without a source always fails
        throw null;
    }

    public EmptyStateItem(GeneratedMessageLite source) {
        super(source);
    }
}
