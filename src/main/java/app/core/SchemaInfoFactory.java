package app.core;

/**
 * Finds a lite message class's schema through the default instance it registers when loaded.
 */
public final class SchemaInfoFactory {
    public RawMessageInfo infoFor(Class messageClass) {
        try {
            Class.forName(messageClass.getName(), true, messageClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return (RawMessageInfo) GeneratedMessageLite.defaultInstances.get(messageClass).dynamicMethod(3, null);
    }
}
