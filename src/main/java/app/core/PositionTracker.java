/*
 * Holds a required, non-null sink plus a current and last position, both starting at -1.
 */
package app.core;

import java.util.Objects;

public final class PositionTracker {
   public final Sink sink;
   public long position;
   public long lastPosition;

   public PositionTracker(Sink sink) {
      this.sink = Objects.requireNonNull(sink);
      this.position = -1L;
      this.lastPosition = -1L;
   }
}
