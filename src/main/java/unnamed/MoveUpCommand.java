/*
 * Adds a command that moves the player vertically by a whole number of blocks given as its first
 * argument. It then sends a confirmation built from two decoded message parts around that number.
 * The name, description and usage text come from the decoded message table.
 */
package unnamed;

import app.options.Command;

import java.util.List;

public final class MoveUpCommand extends Command {
   private static final String[] messages;

   public MoveUpCommand() {
      super(messages[2], messages[1]);
   }

   @Override
   protected void appendUsage(StringBuilder sb) {
      sb.append(messages[0]);
   }

   @Override
   public void execute(String label, List<String> args) {
      // A missing argument throws IndexOutOfBoundsException and non-numeric text throws
      // NumberFormatException; a negative number moves the player down.
      int blocks = Integer.parseInt(args.get(0));
      // X and Z stay the same and only Y changes. For example, posY 64 with argument "5" gives 69.
      instance.getPlayer().setPosition(instance.getPlayer().posX, instance.getPlayer().posY + blocks, instance.getPlayer().posZ);
      instance.send(messages[3] + blocks + messages[4]);
   }

   // Strings are stored XOR-ed with a repeating five-value key.
   private static String decode(String encoded) {
       char[] chars = encoded.toCharArray();
       int i = 0;
       while (i < chars.length) {
           int key;
           switch (i % 5) {
               case 0:
                   key = 96;
                   break;
               case 1:
                   key = 77;
                   break;
               case 2:
                   key = 31;
                   break;
               case 3:
                   key = 37;
                   break;
               default:
                   key = 20;
                   break;
           }
           // The key value depends only on the character's index mod 5.
           chars[i] = (char) (chars[i] ^ key);
           i++;
       }
       return new String(chars).intern();
   }

   static {
       messages = new String[]{
           decode(""),
           decode(""),
           decode(""),
           decode(""),
           decode("")
       };
   }
}
