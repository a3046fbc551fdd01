package app.core;

public final class RegistryInit implements Encoder {
   public static final RegistryInit INSTANCE;

   static {
      RegistryInit instance = new RegistryInit();
      INSTANCE = instance;

      Class tagType;
      tagType = Protobuf.class;
      tagType = Protobuf.class;
      tagType = Protobuf.class;
      // Runs once on class load, nesting TagAnnotation with indices 4, 3 and 2 around
      // ParamHolder(1).
      Descriptors.build(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(tagType, Descriptors.tag(Descriptors.withProperty(tagType, Descriptors.tag(Descriptors.withProperty(tagType, new ProtobufAnnotation(1)), 2)), 3)), 4)));
   }

   @Override
   public final void encode(Object value, Object writer) {
      Node node = (Node)value;
      ProtoWriter protoWriter = (ProtoWriter)writer;
      throw null;
   }
}
