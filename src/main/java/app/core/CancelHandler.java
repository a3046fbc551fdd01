/*
 * Two-argument Kotlin function for messages that a store actor drops without processing. For an
 * Update message, it completes the message's ack exceptionally with the supplied error, or with a
 * CancellationException when the error is null. Other message kinds are ignored. One shared
 * INSTANCE is enough because the class holds no state.
 */
package app.core;

import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CancelHandler extends Lambda implements Function2 {
    public static final CancelHandler INSTANCE;

    static {
        INSTANCE = new CancelHandler(2);
    }

    @Override
    public final Object invoke(final Object rawMessage, final Object rawError) {
        final StoreActor.Message message = (StoreActor.Message)rawMessage;
        final Throwable error = (Throwable)rawError;
        Intrinsics.checkNotNullParameter(message, "msg");
        if (message instanceof StoreActor.Message.Update) {
            Throwable cause;
            if (error != null) {
                cause = error;
            }
            else {
                cause = new CancellationException("DataStore scope was cancelled before updateData could complete");
            }
            ((StoreActor.Message.Update)message).ack.completeExceptionally(cause);
        }
        return Unit.INSTANCE;
    }

    public CancelHandler(final int arity) {
        super(arity);
    }
}
