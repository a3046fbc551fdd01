/*
 * Holds an entry array whose length is fixed at construction, along with current-state, index and
 * count fields.
 */
package app.core;

public final class RingBuffer {
    public final BufferEntry[] items;
    public BufferState current;
    public int index;
    public int count;

    public RingBuffer(int capacity) {
        this.items = new BufferEntry[capacity];
        this.count = 0;
    }
}
