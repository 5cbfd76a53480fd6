/*
 * Text transform that replaces each lowercase vowel with the one before it in a, e, i, o, u,
 * wrapping a to u, so "route" becomes "riota"; uppercase vowels and all other characters stay
 * unchanged.
 */
package unnamed;

class CharRotationMapper extends TextTransform {
   final TransformRegistry owner;

   CharRotationMapper(TransformRegistry registry, String name, String description, int id) {
      super(name, description, id);
      this.owner = registry;
   }

   @Override
   public String transform(String text) {
      char[] chars = text.toCharArray();
      for(int index = 0; index < chars.length; ++index) {
         int vowel = "aeiou".indexOf(chars[index]);
         if(vowel >= 0) {
            chars[index] = "uaeio".charAt(vowel);
         }
      }
      return new String(chars);
   }
}
