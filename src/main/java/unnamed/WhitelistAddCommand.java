/*
 * Looks up an online player by the first argument and disconnects them, optionally with a reason
 * built from the remaining arguments. It then tells admins through one of two messages, depending
 * on whether a reason was given. It requires permission level 3 and suggests player names during
 * tab completion.
 */
package unnamed;

import java.util.List;

public class WhitelistAddCommand extends CommandBase
{
    private static final String unusedString;
    private static String[] messages;
    
    @Override
    public String getName() {
        return WhitelistAddCommand.messages[4];
    }
    
    @Override
    public int getRequiredPermissionLevel() {
        return 3;
    }
    
    @Override
    public String getUsage(final CommandSender sender) {
        return WhitelistAddCommand.messages[2];
    }
    
    @Override
    public void execute(final CommandSender sender, final String[] array) {
        // The name must be present and longer than one character; otherwise the usage text is
        // thrown as the error.
        if (array.length <= 0 || array[0].length() <= 1) {
            throw new CommandException2(WhitelistAddCommand.messages[2]);
        }
        final Entity3 player = GameServer.getServer().getPlayerManager().getPlayerByName(array[0]);
        // Default disconnect text, used when no reason follows the name.
        String text = WhitelistAddCommand.messages[0];
        boolean hasText = false;
        if (player == null) {
            // A name with no matching player aborts before anything is sent.
            throw new CommandException();
        }
        if (array.length >= 2) {
            // Arguments from index 1 onward go to joinArguments, and the name of the result
            // becomes the reason.
            text = joinArguments(sender, array, 1).getName();
            hasText = true;
        }
        // The disconnect happens before the notice, so admins are told only after it has been
        // issued.
        player.connection.disconnect(text);
        if (hasText) {
            // The reason is passed along with the display name so the notice can include both.
            notifyAdmins(sender, WhitelistAddCommand.messages[3], new Object[] { player.getDisplayName(), text });
        }
        else {
            notifyAdmins(sender, WhitelistAddCommand.messages[1], new Object[] { player.getDisplayName() });
        }
    }
    
    @Override
    public List tabComplete(final CommandSender sender, final String[] array) {
        // Suggestions come from the server's player names, matched against the last word; with no
        // arguments, null is returned.
        return (array.length >= 1) ? getListOfStringsMatchingLastWord(array, GameServer.getServer().getPlayerNames()) : null;
    }
    
    // Reverses the rolling XOR applied to the stored string literals
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key cycles with the index modulo 5.
            switch (i % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 43;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
    static {
        unusedString = decode("");
        final String[] messages = new String[5];
        messages[0] = decode("");
        messages[1] = decode("");
        messages[2] = decode("");
        messages[3] = decode("");
        messages[4] = decode("");
        WhitelistAddCommand.messages = messages;
    }
}
