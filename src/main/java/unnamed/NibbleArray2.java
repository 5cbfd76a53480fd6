package unnamed;

public class NibbleArray2 {
   public final byte[] data;
   private final int shift;
   private final int offset;
   private static final String DECODED_TEXT = decodeText();

    public NibbleArray2(byte[] data, int shift) {
      super();
      this.data = data;
      this.shift = shift;
      this.offset = shift + 4;
   }

    public int get(int upper, int lower, int middle) {
      int index = upper << this.offset | middle << this.shift | lower;
      int byteIndex = index >> 1;
      return (index & 1) == 0 ? this.data[byteIndex] & 15 : this.data[byteIndex] >> 4 & 15;
   }

   // XOR-decodes the embedded string with a five-value key
   private static String decodeText() {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;

      int limit;
      for(limit = length; limit > index; index++) {
         char current = chars[index];
         byte key;
         switch (index % 5) {
            case 0:
               key = 41;
               break;
            case 1:
               key = 24;
               break;
            case 2:
               key = 72;
               break;
            case 3:
               key = 19;
               break;
            default:
               key = 56;
         }

         chars[index] = (char)(current ^ key);
      }

        String decoded = new String(chars);
        return decoded.intern();
   }
}
