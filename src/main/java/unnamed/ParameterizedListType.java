/*
 * Describes the generic type List<String> as a reflective ParameterizedType, for code that needs a
 * Type object rather than a Class.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

final class ParameterizedListType implements ParameterizedType {
   private static final String typeName = decode("");
   @Override
   public Type[] getActualTypeArguments() {
      // A fresh array is built on each call, so editing one result cannot change later answers.
      return new Type[]{String.class};
   }

   @Override
   public Type getRawType() {
      return List.class;
   }

   @Override
   public Type getOwnerType() {
      // Null because List is a top-level interface with no enclosing type.
      return null;
   }

   // Undoes the XOR masking applied to string constants.
   private static String decode(String masked) {
      char[] chars = masked.toCharArray();
      // Each character is XORed with a key that repeats every five positions.
      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch(index % 5) {
         case 0:
            key = 82;
            break;
         case 1:
            key = 81;
            break;
         case 2:
            key = 83;
            break;
         case 3:
            key = 121;
            break;
         default:
            key = 54;
            break;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      return new String(chars).intern();
   }
}
