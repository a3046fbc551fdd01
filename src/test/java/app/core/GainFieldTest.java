/*
 * Checks decoding of a packed gain field: a name from bit 13 up, an originator from bit 10, a sign
 * at bit 9 and tenths of a decibel below, with name zero decoding to null.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GainFieldTest {
    @Test
    public void decodesNameOriginatorSignAndTenths() {
        // name 1 (radio), originator 3, negative, 12.5 dB
        int bits = (1 << 13) | (3 << 10) | (1 << 9) | 125;
        assertEquals(new GainField(-12.5f, 1, 3), GainField.decode(bits));
        assertEquals(6.0f, GainField.decode((2 << 13) | 60).gain, 0f);
    }

    @Test
    public void nameZeroMeansNoField() {
        assertNull(GainField.decode((3 << 10) | 125));
    }
}
