/*
 * Manages the server whitelist through one command whose first argument picks an action: enable,
 * disable, list, add a name, remove a name, or call the player manager's update. Each action works
 * on the player manager of the running server, and most of them report to admins through
 * notifyAdmins. Subcommand words, usage text and messages all come from the stored string table.
 * Tab completion offers the subcommand words first, then names suited to the chosen add or remove
 * action.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WhitelistCommand2 extends CommandBase {
   private static final String commandName;
   private static final String[] strings;

   static {
      commandName = decode("");
      strings = new String[]{
         decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode("")
      };
   }

   // XORs every character with a repeating five-value key; expects at least one character
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int i = 0;
      while (i < chars.length) {
         int key;
         switch (i % 5) {
            case 0:
               key = 62;
               break;
            case 1:
               key = 110;
               break;
            case 2:
               key = 46;
               break;
            case 3:
               key = 105;
               break;
            default:
               key = 74;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
         i++;
      }
      return new String(chars).intern();
   }

   @Override
   public String getName() {
      // The command name is an entry of the string table; commandName is not used here.
      return strings[15];
   }

   @Override
   public int getRequiredPermissionLevel() {
      // Level 3 is required to run this command.
      return 3;
   }

   @Override
   public String getUsage(CommandSender commandSender) {
      return strings[8];
   }

   @Override
   public void execute(CommandSender commandSender, String[] args) {
      // A missing action and an unrecognised one both end in the same usage exception.
      if (args.length < 1) {
         throw new CommandException2(strings[8]);
      }

      // Each action word is compared exactly, so case matters.
      if (args[0].equals(strings[1])) {
         GameServer.getServer().getPlayerManager().setWhitelistEnabled(true);
         notifyAdmins(commandSender, strings[12], new Object[0]);
         return;
      }

      if (args[0].equals(strings[3])) {
         GameServer.getServer().getPlayerManager().setWhitelistEnabled(false);
         notifyAdmins(commandSender, strings[14], new Object[0]);
         return;
      }

      if (args[0].equals(strings[0])) {
         // Reports two counts: the whitelist size and the number of names returned by
         // getWorldOptions.
         commandSender.sendMessage(new TranslatableText(strings[7], GameServer.getServer().getPlayerManager().getWhitelist().size(), GameServer.getServer().getPlayerManager().getWorldOptions().length));
         Set whitelisted = GameServer.getServer().getPlayerManager().getWhitelist();
         // The set is copied into a String array so joinNiceString can join it into one message
         // line.
         commandSender.sendMessage(new LabelledNode(joinNiceString((Object[])whitelisted.toArray(new String[whitelisted.size()]))));
         return;
      }

      // Adding needs a name in args[1], otherwise a separate usage message is thrown; any extra
      // arguments are ignored.
      if (args[0].equals(strings[4])) {
         if (args.length < 2) {
            throw new CommandException2(strings[9]);
         }

         GameServer.getServer().getPlayerManager().addToWhitelist(args[1]);
         notifyAdmins(commandSender, strings[10], new Object[]{args[1]});
         return;
      }

      // Removal mirrors the add action with its own usage message when the name is missing.
      if (args[0].equals(strings[5])) {
         if (args.length < 2) {
            throw new CommandException2(strings[11]);
         }

         GameServer.getServer().getPlayerManager().removeFromWhitelist(args[1]);
         notifyAdmins(commandSender, strings[13], new Object[]{args[1]});
         return;
      }

      if (args[0].equals(strings[2])) {
         GameServer.getServer().getPlayerManager().update();
         notifyAdmins(commandSender, strings[6], new Object[0]);
         return;
      }

      // Reached only when args[0] matches none of the six action words.
      throw new CommandException2(strings[8]);
   }

   @Override
   public List tabComplete(CommandSender commandSender, String[] args) {
      boolean cmp = LivingEntity2.loopBreakFlag;
      // With one argument, the six action words that match what was typed so far are offered.
      if (args.length == 1) {
         return getListOfStringsMatchingLastWord(args, strings[1], strings[3], strings[0], strings[4], strings[5], strings[2]);
      }

      // Three or more arguments get no suggestions.
      if (args.length != 2) {
         return null;
      }

      // For the add action, names from getWorldOptions that pass doesStringStartWith against the
      // last argument are offered, and names already on the whitelist are left out.
      if (args[0].equals(strings[4])) {
         String[] knownNames = GameServer.getServer().getPlayerManager().getWorldOptions();
         ArrayList completions = new ArrayList<>();
         String lastArg = args[args.length - 1];
         int length = knownNames.length;

         for (int i = 0; i < length; ++i) {
            String name = knownNames[i];
            // When the shared flag is set, the loop stops after the first known name.
            if (doesStringStartWith(lastArg, name) && !GameServer.getServer().getPlayerManager().getWhitelist().contains(name)) {
               completions.add(name);
            }

            if (cmp) {
               break;
            }
         }

         return completions;
      }

      // For the remove action, only current whitelist entries are offered.
      if (args[0].equals(strings[5])) {
         return getListOfStringsMatchingLastWord(args, GameServer.getServer().getPlayerManager().getWhitelist());
      }

      // A second argument after any other action gets no suggestions.
      return null;
   }
}
