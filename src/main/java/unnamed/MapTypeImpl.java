/*
 * Describes the generic type Map<String, ChildHolder> through reflection, for APIs that take a
 * java.lang.reflect.Type rather than a Class. getRawType gives Map, getActualTypeArguments gives
 * String and then ChildHolder in key-then-value order, and getOwnerType gives null, meaning the
 * type is not nested in another.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

final class MapTypeImpl implements ParameterizedType {
   private static final String label;
   // Decodes the obfuscated string constant.
   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] buffer = chars;
      int state;
      if(length <= 1) {
         state = 0;
      } else {
         state = 1;
      }

      // This single-pass version of the character XOR loop stores its only result in label.
      while(true) {
         if(state == 0) {
            char[] target = buffer;
            int position = index;

            while(position < limit) {
               char ch = target[position];
               int key;
               switch(index % 5) {
               case 0:
                  key = 22;
                  break;
               case 1:
                  key = 67;
                  break;
               case 2:
                  key = 66;
                  break;
               case 3:
                  key = 78;
                  break;
               default:
                  key = 113;
               }

               target[position] = (char)(ch ^ key);
               index++;
               limit = limit;

               if(limit != 0) {
                  break;
               }

               target = buffer;
               position = limit;
            }

            state = 1;
            continue;
         }

         if(limit <= index) {
            String decoded = (new String(buffer)).intern();
            int decodedLength = limit;
            label = decoded;
            break;
         }

         state = 0;
      }
   }

   @Override
   public Type[] getActualTypeArguments() {
      // A new array is built on every call, so callers can change the result without affecting
      // later calls.
      return new Type[]{String.class, ChildHolder.class};
   }

   @Override
   public Type getOwnerType() {
      return null;
   }

   @Override
   public Type getRawType() {
      return Map.class;
   }
}
