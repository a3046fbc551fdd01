package app.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/** Looks up an optional extension's constructor by reflection; null when the extension is unavailable. */
public interface ConstructorLoader {
    Constructor loadConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;
}
