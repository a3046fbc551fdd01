package app.core;

public final class RingBuffer {
    public final BufferEntry[] items;
    public BufferState current;
    public int index;
    public int count;

    public RingBuffer(int n) {
        this.items = new BufferEntry[n];
        this.count = 0;
    }
}
