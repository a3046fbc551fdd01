/*
 * A single method that writes a value using a context object and may throw IOException.
 */
package app.core;

import java.io.IOException;

public interface Encoder {
    void encode(Object value, Object context) throws IOException;
}
