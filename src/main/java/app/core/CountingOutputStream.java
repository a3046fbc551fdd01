/*
 * An OutputStream that discards every write and adds each written byte to count.
 */
package app.core;

import java.io.OutputStream;

/**
 * Keeps no bytes, only their count.
 */
public final class CountingOutputStream extends OutputStream {
    public long count;

    /**
     * The int start value is widened into the long counter.
     */
    public CountingOutputStream(int count) {
        this.count = count;
    }

    @Override
    public void write(int b) {
        this.count++;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        this.count += len;
    }
}
