/*
 * Holds a single string as a tag with type id 8, written and read as length-prefixed modified
 * UTF-8 through DataOutput.writeUTF and DataInput.readUTF. The value constructor rejects null, and
 * copy builds a new tag with the same value. equals compares values only after the base-class
 * check passes.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NbtString extends NbtBase {

   private String value;
   private static final String decodedLabel;
   private static final String nullMessage;

   static {
      // each character is XOR-ed with a repeating five-value key
      String[] encoded = {"", ""};
      String[] decoded = new String[encoded.length];
      for(int entry = 0; entry < encoded.length; ++entry) {
         char[] chars = encoded[entry].toCharArray();
         for(int index = 0; index < chars.length; ++index) {
            int key;
            switch(index % 5) {
            case 0:
               key = 50;
               break;
            case 1:
               key = 61;
               break;
            case 2:
               key = 86;
               break;
            case 3:
               key = 103;
               break;
            default:
               key = 16;
            }
            chars[index] = (char)(chars[index] ^ key);
         }
         decoded[entry] = new String(chars).intern();
      }
      nullMessage = decoded[0];
      decodedLabel = decoded[1];
   }


   public NbtString() {
      // The default tag holds the empty string rather than null, so hashCode can call
      // value.hashCode().
      this.value = "";
   }

   public NbtString(String value) {
      // The value is assigned before the null check, but a null value ends construction with
      // IllegalArgumentException, so no instance holding null is returned.
      this.value = value;
      if(value == null) {
         throw new IllegalArgumentException(nullMessage);
      }
   }

   @Override
   void write(DataOutput output) throws IOException {
      // writeUTF throws UTFDataFormatException when the encoded string exceeds 65535 bytes.
      output.writeUTF(this.value);
   }

   @Override
   void read(DataInput input, int nbtDepth) throws IOException {
      // Replaces the current value with the next length-prefixed string in the stream.
      this.value = input.readUTF();
   }

   @Override
   public byte getTypeId() {
      return (byte)8;
   }

   @Override
   public String toString() {
      return "" + this.value + "";
   }

   @Override
   public NbtBase copy() {
      return new NbtString(this.value);
   }

   @Override
   public boolean equals(Object other) {
      // other is cast to NbtString only once super.equals accepts it; the values then match when
      // both are null or when String.equals says they are equal.
      if(!super.equals(other)) {
         return false;
      } else {
         NbtString that = (NbtString)other;
         return this.value == null && that.value == null || this.value != null && this.value.equals(that.value);
      }
   }

   @Override
   public int hashCode() {
      // Combines the base hash with the value's hash by XOR.
      return super.hashCode() ^ this.value.hashCode();
   }

   @Override
   public String getValue() {
      return this.value;
   }

}
