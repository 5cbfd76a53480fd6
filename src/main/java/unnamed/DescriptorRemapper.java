/*
 * Rewrites text through a fixed chain of regular-expression replacements taken from the static
 * replacements table, then appends one more entry from that table. The table is built once in the
 * static initializer by XOR-ing each character of each encoded entry with a five-value key that
 * repeats by position. The constructor passes the name, value and index to NameRemapper and stores
 * owner.
 */
package unnamed;

class DescriptorRemapper extends NameRemapper {
   final RemapperHost owner;
    private static final String[] replacements;

   DescriptorRemapper(RemapperHost owner, String name, String value, int index) {
	      super(name, value, index);
	      this.owner = owner;
   }

   @Override
   public String remap(String text) {
	      // Each replaceAll treats its first argument as a Java regex and its second as a
	      // replacement string, so backslashes and dollar signs in table entries matter. The eight
	      // passes run in this order, so each pattern sees the output of the passes before it.
	      return text.replaceAll(replacements[8], replacements[4]).replaceAll(replacements[1], replacements[5]).replaceAll(replacements[16], replacements[9]).replaceAll(replacements[11], replacements[13]).replaceAll(replacements[14], replacements[10]).replaceAll(replacements[6], replacements[7]).replaceAll(replacements[12], replacements[0]).replaceAll(replacements[2], replacements[3]).concat(replacements[15]);
   }
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[17];

        for(int n = 0; n < decoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int length = chars.length;
            int index = 0;
            // XOR each character with a repeating five-value key
            while(index < length) {
                int key;
                // The key depends on position: characters 0, 5 and 10 use 127, characters 1, 6 and
                // 11 use 116, and so on.
                switch(index % 5) {
                    case 0:
                       key = 127;
                       break;
                    case 1:
                       key = 116;
                       break;
                    case 2:
                       key = 20;
                       break;
                    case 3:
                       key = 113;
                       break;
                    default:
                       key = 12;
                       break;
                }

                chars[index] = (char)(chars[index] ^ key);
                index++;
            }

            // intern lets equal decoded strings share one instance.
            decoded[n] = (new String(chars)).intern();
        }

        replacements = decoded;
    }
}
