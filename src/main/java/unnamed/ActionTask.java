/*
 * Runs a command that resets the owning module's timer, posts a fixed chat message, and then
 * switches the module off if it is enabled. The owner is stored at construction and read on every
 * execute, so it must not be null.
 */
package unnamed;

import app.options.Command;

class ActionTask extends Command {

   final ManagedModule manager;

   ActionTask(ManagedModule owner, String title, String description) {
      super(title, description);
      this.manager = owner;
   }

   @Override
   public void execute() {
      this.manager.timer.reset();
      wrapper.addChatMessage(encodedMessage);
      // The toggle is guarded so that running the command on a disabled module leaves it off
      // instead of turning it on.
      if (this.manager.isEnabled()) {
         this.manager.toggle();
      }

   }

   private static final String encodedMessage = decodeString("");

   /**
    * XOR-decodes an obfuscated string constant.
    */
   private static String decodeString(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         int key;
         switch (index % 5) {
            case 0:
               key = 84;
               break;
            case 1:
               key = 42;
               break;
            case 2:
               key = 102;
               break;
            case 3:
               key = 62;
               break;
            default:
               key = 126;
               break;
         }
         // Each character is XORed with one of five keys chosen by its index modulo 5, and the
         // result is interned so equal strings share one instance.
         chars[index] = (char) (chars[index] ^ key);
      }
      return new String(chars).intern();
   }
}
