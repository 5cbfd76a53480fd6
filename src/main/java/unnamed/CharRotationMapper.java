package unnamed;

class CharRotationMapper extends TextTransform {
   final TransformRegistry owner;

   CharRotationMapper(TransformRegistry registry, String name, String description, int id) {
      super(name, description, id);
      this.owner = registry;
   }

   @Override
   public String transform(String text) {
      return text.replace('a', 'u').replace('e', 'a').replace('i', 'e').replace('o', 'i').replace('u', 'o');
   }
}
