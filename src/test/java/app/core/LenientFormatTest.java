/*
 * Checks that %s placeholders are filled in order, with null printed as "null". Surplus arguments
 * are appended in square brackets, unmatched placeholders are kept, and a throwing toString is
 * replaced by a marker.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LenientFormatTest {
    @Test
    public void fillsPlaceholdersAndAppendsExtraArguments() {
        assertEquals("a 1 b null [x, 2]", LenientFormat.format("a %s b %s", 1, null, "x", 2));
        assertEquals("only %s", LenientFormat.format("only %s"));
    }

    @Test
    public void aThrowingToStringDoesNotThrow() {
        Object broken = new Object() {
            @Override
            public String toString() {
                throw new IllegalStateException();
            }
        };
        String text = LenientFormat.format("v=%s", broken);
        // The marker holds the exception's class name in angle brackets instead of letting the
        // exception escape.
        assertTrue(text, text.startsWith("v=<") && text.endsWith("threw java.lang.IllegalStateException>"));
    }
}
