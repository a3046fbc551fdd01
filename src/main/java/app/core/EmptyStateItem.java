package app.core;

/**
 * Must be built with an ItemSource, because the no-argument constructor never returns normally.
 */
public final class EmptyStateItem extends ItemBase implements ItemContract {
    public EmptyStateItem() {
        super((ItemSource) null);
        // construction without a source always fails
        throw null;
    }

    public EmptyStateItem(ItemSource source) {
        super(source);
    }
}
