/*
 * Checks a byte array comparator that reads each byte as unsigned, so 0x80 (128) sorts after 0x7F.
 * An array that is a prefix of a longer one sorts first, and equal arrays give 0.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UnsignedBytesComparatorTest {
    @Test
    public void comparesBytesAsUnsignedThenByLength() {
        UnsignedBytesComparator c = UnsignedBytesComparator.INSTANCE;
        assertTrue(c.compare(new byte[] {(byte) 0x80}, new byte[] {0x7F}) > 0);
        assertTrue(c.compare(new byte[] {1, 2}, new byte[] {1, 2, 0}) < 0);
        assertEquals(0, c.compare(new byte[] {(byte) 0xFF, 3}, new byte[] {(byte) 0xFF, 3}));
    }
}
