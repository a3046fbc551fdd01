/*
 * Base class for lock-free doubly-linked list nodes. The next and prev links are volatile fields
 * changed through static AtomicReferenceFieldUpdaters, and subclasses decide removal through
 * isRemoved. A next link equal to RemovedMarker.REMOVED reads as null. remove splices a node out
 * by linking its nearest live predecessor and successor, using a compare-and-set on the
 * successor's prev link, and restarts when a neighbour is removed at the same time.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.jvm.internal.Intrinsics;

public abstract class LinkedNode<N extends LinkedNode<N>> {
    public static final AtomicReferenceFieldUpdater NEXT_UPDATER;
    public static final AtomicReferenceFieldUpdater PREV_UPDATER;

    static {
        Class<LinkedNode> cls = LinkedNode.class;
        // The updaters find the fields by name string, so renaming _next$volatile or
        // _prev$volatile makes newUpdater fail during class initialisation.
        NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(cls, Object.class, "_next$volatile");
        PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(cls, Object.class, "_prev$volatile");
    }
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    /**
     * Only prev is set here; next starts null until another node links in.
     */
    public LinkedNode(N prev) {
        this._prev$volatile = prev;
    }

    public final void clearPrev() {
        PREV_UPDATER.set(this, null);
    }

    public final N getNext() {
        Object next = NEXT_UPDATER.get(this);
        if (next == RemovedMarker.REMOVED) {
            return null;
        }
        return (N) next;
    }

    public final void remove() {
        // A null next means no successor or a removed marker, and in either case remove leaves the
        // node as it is.
        if (getNext() == null) {
            return;
        }
        while (true) {
            // closest preceding node that is not removed
            LinkedNode prev = (LinkedNode) PREV_UPDATER.get(this);
            // Walks back past removed predecessors; prev can end up null when none is live.
            while (prev != null && prev.isRemoved()) {
                prev = (LinkedNode) PREV_UPDATER.get(prev);
            }
            // closest following node that is not removed, or the tail
            LinkedNode next = getNext();
            Intrinsics.checkNotNull(next);
            // Walks forward past removed nodes but stops at one with no successor, so next may
            // still be removed if it is last.
            while (true) {
                if (!next.isRemoved()) {
                    break;
                }
                LinkedNode extractedNext = next.getNext();
                if (extractedNext == null) {
                    break;
                }
                next = extractedNext;
            }
            LinkedNode knownPrev = prev;
            while (true) {
                Object expectedPrev = PREV_UPDATER.get(next);
                // A successor whose prev is already null keeps null; otherwise it is pointed at
                // the live predecessor.
                Object newPrev = expectedPrev == null ? null : knownPrev;
                if (PREV_UPDATER.compareAndSet(next, expectedPrev, newPrev)) {
                    if (knownPrev != null) {
                        // The forward link is written with a plain set, but only after the prev
                        // compare-and-set has succeeded.
                        NEXT_UPDATER.set(knownPrev, next);
                    }
                    // a neighbour got removed meanwhile: start over
                    if ((next.isRemoved() && next.getNext() != null) || (knownPrev != null && knownPrev.isRemoved())) {
                        break;
                    }
                    return;
                }
            }
        }
    }

    public abstract boolean isRemoved();
}
