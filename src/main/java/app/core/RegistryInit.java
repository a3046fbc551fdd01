/*
 * Provides one shared Encoder, INSTANCE, created in the static initializer, which also calls
 * Descriptors.build on a chain of Protobuf property descriptors; both run once, when the JVM first
 * initializes the class.
 */
package app.core;

public final class RegistryInit implements Encoder {
   public static final RegistryInit INSTANCE;

   static {
      INSTANCE = new RegistryInit();

      // Runs once on class load, nesting tags 4, 3 and 2 around ProtobufAnnotation(1).
      Descriptors.build(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)), 2)), 3)), 4)));
   }

   @Override
   public final void encode(Object value, Object writer) {
      Node node = (Node)value;
      ProtoWriter protoWriter = (ProtoWriter)writer;
      throw null;
   }
}
