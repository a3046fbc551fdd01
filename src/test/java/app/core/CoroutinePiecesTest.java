/*
 * Unit tests for four small coroutine helpers: a comparator adapter driven by a two-argument
 * function, a flow combiner over constraint states, a cancellation handler that fails pending
 * update acknowledgements, and a doubly linked node that unlinks itself. Each test builds its
 * inputs directly and checks results with JUnit assertions. The flow tests wrap the suspend call
 * first in runBlocking so it can be driven from Java. The Node subclass exposes a mutable removed
 * flag, so the unlink test can mark a node before calling remove.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;

public class CoroutinePiecesTest {
    @Test
    public void comparatorAdapterSortsByTheFunctionsNumber() {
        List<String> words = new ArrayList<>(Arrays.asList("ccc", "a", "bb"));
        // The lambda returns a length difference: "ccc" against "a" gives 3 - 1 = 2, a positive
        // number that orders "a" first. The adapter must pass that sign through for the list to
        // end up in ascending length.
        words.sort(new ComparatorAdapter((a, b) -> ((String) a).length() - ((String) b).length()));
        assertEquals(Arrays.asList("a", "bb", "ccc"), words);
    }

    @Test
    public void constraintsFlowEmitsTheFirstStateThatIsNotUnknown() throws Exception {
        ConstraintState unknown = ConstraintState.Unknown.INSTANCE;
        ConstraintState notMet = new ConstraintState() {
        };
        // The flows go in as a raw array. One emits Unknown and the other emits a fresh state, so
        // first has to skip past Unknown and return notMet.
        ConstraintsFlow mixed = new ConstraintsFlow(new Flow[] {FlowKt.flowOf(unknown), FlowKt.flowOf(notMet)});
        // runBlocking supplies the continuation c that first needs as a suspend function called
        // from Java. assertSame checks identity, not equality.
        assertSame(notMet, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(mixed, c)));
        ConstraintsFlow neutral = new ConstraintsFlow(new Flow[] {FlowKt.flowOf(unknown)});
        // When every flow reports Unknown, the combined flow still emits Unknown rather than never
        // emitting, and first returns it.
        assertSame(unknown, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(neutral, c)));
    }

    @Test
    public void cancelHandlerFailsAPendingUpdate() {
        CompletableDeferred ack = CompletableDeferredKt.CompletableDeferred(null);
        // A null cause stands for plain cancellation, so the handler completes the ack
        // exceptionally with a new CancellationException carrying the fixed message checked below.
        CancelHandler.INSTANCE.invoke(new StoreActor.Message.Update(ack), null);
        Throwable cause = ack.getCompletionExceptionOrNull();
        // Compares the exact class, so a subclass of CancellationException would not pass.
        assertEquals(CancellationException.class, cause.getClass());
        assertEquals("DataStore scope was cancelled before updateData could complete", cause.getMessage());

        CompletableDeferred other = CompletableDeferredKt.CompletableDeferred(null);
        IllegalStateException given = new IllegalStateException();
        // With a non-null cause, the handler completes the ack with that same throwable, which is
        // checked by identity.
        CancelHandler.INSTANCE.invoke(new StoreActor.Message.Update(other), given);
        assertSame(given, other.getCompletionExceptionOrNull());
    }

    /**
     * Minimal concrete node whose removal state is a plain field the test sets directly.
     */
    static final class Node extends LinkedNode<Node> {
        boolean removed;

        Node(Node prev) {
            super(prev);
        }

        @Override
        public boolean isRemoved() {
            return removed;
        }
    }

    @Test
    public void removedLinkedNodeIsUnlinked() {
        Node first = new Node(null);
        Node middle = new Node(first);
        Node last = new Node(middle);
        // The constructor takes only prev, so next links are set through the updater, giving first
        // <-> middle <-> last.
        LinkedNode.NEXT_UPDATER.set(first, middle);
        LinkedNode.NEXT_UPDATER.set(middle, last);
        middle.removed = true;
        // remove runs after removed is set. The assertions expect first's next to skip to last and
        // last's prev to point back at first.
        middle.remove();
        assertSame(last, first.getNext());
        assertSame(first, LinkedNode.PREV_UPDATER.get(last));
    }
}
