package unnamed;

public class RegisteredBlock extends ResourceKey {
   private static final String tagName;

   public RegisteredBlock(String path, CaptureResult namespace, KeyProperties properties) {
      super(path, namespace, properties);
   }

   public RegisteredBlock(String path, CaptureResult namespace) {
      super(path, namespace);
   }

   @Override
   public ResourceKey register() {
      super.register();
      KeyRegistry.entries.add(this);
      return this;
   }

   static {
      // Decodes the string constant with a repeating five-value XOR key
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      while(index < length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 113;
            break;
         case 1:
            key = 33;
            break;
         case 2:
            key = 95;
            break;
         case 3:
            key = 109;
            break;
         default:
            key = 117;
            break;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      tagName = (new String(chars)).intern();
   }
}
