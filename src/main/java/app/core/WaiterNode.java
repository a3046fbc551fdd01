/*
 * Linked node for a thread waiting on a future; the no-arg constructor records the current thread,
 * while EMPTY, built through the int constructor, holds none.
 */
package app.core;

public final class WaiterNode {
   public static final WaiterNode EMPTY = new WaiterNode(0);
   public volatile Thread waiter;
   public volatile WaiterNode next;

   public WaiterNode() {
      FutureState.HELPER.lazySetThread(this, Thread.currentThread());
   }

   public WaiterNode(int ignored) {
   }
}
