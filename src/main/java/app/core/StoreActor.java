package app.core;

import kotlinx.coroutines.CompletableDeferred;

/** DataStore's write actor: the messages it queues. */
public final class StoreActor {
    public interface Message {
        /** An updateData call waiting for its ack. */
        final class Update implements Message {
            public final CompletableDeferred ack;

            public Update(CompletableDeferred ack) {
                this.ack = ack;
            }
        }
    }
}
