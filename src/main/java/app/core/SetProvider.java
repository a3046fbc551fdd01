/*
 * Each get call fetches a fresh set from the delegate and wraps it in a new holder chosen by kind.
 * Kind 2 gives a switchable holder that starts disabled, and kinds outside 0 to 3 give a
 * SetCollection.
 */
package app.core;

import java.util.Set;

public final class SetProvider implements ValueSource {
    public final int kind;
    public final SetSource delegate;

    public SetProvider(SetSource source, int kind) {
        this.kind = kind;
        this.delegate = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new SetHolder(this.delegate.get());
            case 1:
                return new SetGroup(this.delegate.get());
            case 2:
                Set set = this.delegate.get();
                SwitchableSetHolder holder = new SwitchableSetHolder(set);
                holder.enabled = false;
                return holder;
            case 3:
                return new SetRegistry(this.delegate.get());
            default:
                return new SetCollection(this.delegate.get());
        }
    }
}
