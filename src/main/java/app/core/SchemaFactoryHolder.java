/*
 * Holds one SchemaInfoFactory, created along with the holder.
 */
package app.core;

public final class SchemaFactoryHolder {
    public final SchemaInfoFactory factory = new SchemaInfoFactory();

    public SchemaFactoryHolder(int kind) {
    }
}
