package app.core;

/** The order in which extractors are tried; read only so the class is initialised before a lookup. */
public final class ExtractorRegistry {
    public static final int[] ORDER = {};
}
