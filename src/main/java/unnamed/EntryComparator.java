/*
 * Orders ServerEntry objects: when categories differ, the entry matching primaryKey comes first,
 * an entry of the specialKey kind goes after the other, and otherwise higher priority sorts first.
 */
package unnamed;

import java.util.Comparator;

class EntryComparator implements Comparator {
   private final String primaryKey;
   private static final String sortLabel;
   private static final String specialKey;
   final Sorter outer;

   /**
    * XORs each char with one of five values cycling by index modulo 5, then interns the result.
    */
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch(index % 5) {
         case 0:
            key = 108;
            break;
         case 1:
            key = 114;
            break;
         case 2:
            key = 26;
            break;
         case 3:
            key = 119;
            break;
         default:
            key = 18;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      return new String(chars).intern();
   }

   private EntryComparator(Sorter outer, String primaryKey) {
      this.outer = outer;
      this.primaryKey = primaryKey;
   }

   /**
    * Within the same category only priority counts, higher first: priorities 5 and 3 give -1,
    * placing the 5 entry ahead. The primaryKey and specialKey checks apply only when categories
    * differ.
    */
   public int compareEntries(ServerEntry first, ServerEntry second) {
      return !first.category.equals(second.category) ? (first.category.equals(this.primaryKey) ? -1 : (second.category.equals(this.primaryKey) ? 1 : (!first.kind.equals(specialKey) && !second.kind.equals(specialKey) ? (first.priority < second.priority ? 1 : (first.priority > second.priority ? -1 : 0)) : (first.kind.equals(specialKey) ? 1 : (second.kind.equals(specialKey) ? -1 : (first.priority < second.priority ? 1 : (first.priority > second.priority ? -1 : 0))))))) : (first.priority < second.priority ? 1 : (first.priority > second.priority ? -1 : 0));
   }

   @Override
   public int compare(Object o1, Object o2) {
      // Arguments are cast without checks, so anything other than ServerEntry throws
      // ClassCastException.
      return this.compareEntries((ServerEntry)o1, (ServerEntry)o2);
   }

   EntryComparator(Sorter outer, String primaryKey, Object unused) {
      this(outer, primaryKey);
   }

   static {
      specialKey = decode("");
      sortLabel = decode("");
   }
}
