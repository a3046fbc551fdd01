package app.core;

import com.google.firebase.components.ComponentContainer;

/** Builds a Firebase component from the components it depends on. */
public interface ComponentCreator {
    Object createPrimitive(ComponentContainer container);
}
