package app.core;

public final class ExtensionRegistry {
}
