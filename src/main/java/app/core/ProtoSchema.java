/*
 * An empty generic interface that ReflectiveSchema implements as a message schema.
 */
package app.core;

public interface ProtoSchema<T> {
}
