package app.core;

/**
 * Finds a lite message class's schema through the default instance it registers when loaded.
 */
public final class SchemaInfoFactory {
    public RawMessageInfo infoFor(Class cls) {
        try {
            Class.forName(cls.getName(), true, cls.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return (RawMessageInfo) GeneratedMessageLite.defaultInstances.get(cls).dynamicMethod(3, null);
    }
}
