/*
 * Each get call wraps a fresh set from the delegate: kind 0 gives a SetBundle, and any other kind
 * gives a SetContainer.
 */
package app.core;

public final class SetProvider2 implements ValueSource {
    public final int kind;
    public final SetSource delegate;

    public SetProvider2(SetSource source, int kind) {
        this.kind = kind;
        this.delegate = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new SetBundle(this.delegate.get());
            default:
                return new SetContainer(this.delegate.get());
        }
    }
}
