package app.core;

import java.io.IOException;

/** Bytes that are not a valid message of the expected type. */
public final class InvalidProtoException extends IOException {
}
