package app.core;

public final class RegistryInit implements Encoder {
   public static final RegistryInit INSTANCE;

   static {
      RegistryInit instance = new RegistryInit();
      INSTANCE = instance;

      Class tagType;
      tagType = TagAnnotation.class;
      tagType = TagAnnotation.class;
      tagType = TagAnnotation.class;
      // Runs once on class load, nesting TagAnnotation with indices 4, 3 and 2 around
      // ParamHolder(1).
      Registry.register(TypeFactory.of(TagAnnotation.class, ArgFactory.withIndex(TypeFactory.of(tagType, ArgFactory.withIndex(TypeFactory.of(tagType, ArgFactory.withIndex(TypeFactory.of(tagType, new ParamHolder(1)), 2)), 3)), 4)));
   }

   @Override
   public final void apply(Object value, Object writer) {
      Node node = (Node)value;
      ProtoWriter protoWriter = (ProtoWriter)writer;
      throw null;
   }
}
