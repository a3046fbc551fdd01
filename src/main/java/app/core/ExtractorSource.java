package app.core;

/** A source of media extractors; nothing is called through it. */
public interface ExtractorSource {
}
