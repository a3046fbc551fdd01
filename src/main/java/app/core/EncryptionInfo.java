package app.core;

/** How a sample is encrypted; the extractors here only write clear samples (null). */
public final class EncryptionInfo {
}
