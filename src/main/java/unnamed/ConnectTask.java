/*
 * Runnable that asks ServerSelectionScreen's shared session tracker to query one server entry, so
 * the query can be handed to another thread. If the host cannot be resolved, the
 * UnknownHostException is caught and a fixed decoded message is logged through
 * ServerSelectionScreen's logger. Other exceptions are not caught here.
 */
package unnamed;

import java.net.UnknownHostException;

class ConnectTask implements Runnable {

   final ServerEntry serverAddress;
   final ServerHeader parent;

   ConnectTask(ServerHeader parent, ServerEntry serverAddress) {
      this.parent = parent;
      this.serverAddress = serverAddress;
   }

   @Override
   public void run() {
      try {
         ServerSelectionScreen.sessionTracker.queryServer(this.serverAddress);
      } catch (UnknownHostException exception) {
         // After logging, the task simply ends; nothing retries the query or reports back to the
         // caller.
         ServerSelectionScreen.logger.error(encodedMessage);
      }

   }

   /**
    * Both strings are decoded once during class initialization, no matter how many tasks are
    * created.
    */
   private static final String encodedMessage = decodeString("");
   private static final String encodedString = decodeString("");

   /**
    * XOR-decodes an obfuscated string constant.
    */
   private static String decodeString(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         int key;
         // The five keys repeat in a cycle, so index 7 uses the same key as index 2.
         switch (index % 5) {
            case 0:
               key = 68;
               break;
            case 1:
               key = 24;
               break;
            case 2:
               key = 121;
               break;
            case 3:
               key = 45;
               break;
            default:
               key = 12;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
      }
      return new String(chars).intern();
   }
}
