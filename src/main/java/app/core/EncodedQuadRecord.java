/*
 * An empty final class without fields or methods. Instances carry only the type.
 */
package app.core;

public final class EncodedQuadRecord {
}
