/*
 * Maps a pair of doubles to a packed int through a 65536-entry table that can be replaced with
 * setTable, and also returns three fixed palette colours. lookup builds a 16-bit index whose high
 * byte comes from 1 − factor·value and whose low byte comes from 1 − value, each scaled to 0–255.
 */
package unnamed;

public class ColorLookup {
   private static int[] lookupTable;
   private static final String hiddenText;

   public static void setTable(int[] table) {
      lookupTable = table;
   }

   public static int lookup(double value, double factor) {
      // For value 0.5 and factor 1, both bytes are (int)127.5 = 127, so the index is 127<<8 | 127
      // = 32639. The index stays in range only when value and factor·value both lie between 0 and
      // 1.
      return lookupTable[(int)((1.0D - factor * value) * 255.0D) << 8 | (int)((1.0D - value) * 255.0D)];
   }

   public static int getPaletteA() {
      return 6396257;
   }

   public static int getPaletteB() {
      return 8431445;
   }

   public static int getPaletteC() {
      return 4764952;
   }

   // Restores a hidden string by XOR with a repeating five-value key.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int index = 0;

      while (index < chars.length) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 113;
            break;
         case 1:
            mask = 79;
            break;
         case 2:
            mask = 61;
            break;
         case 3:
            mask = 115;
            break;
         default:
            mask = 7;
         }

         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }

      return (new String(chars)).intern();
   }

   static {
      hiddenText = decode("");
      // The table holds only zeros until setTable replaces it.
      lookupTable = new int[65536];
   }
}
