/*
 * Implements a command, usable at permission level 2, that adds experience to a player or removes
 * it. execute parses an amount from the first argument and strips a one-character suffix when one
 * of two suffix checks matches. It turns a negative value into a magnitude plus a sign flag, then
 * picks the target from the optional second argument or else from the sender. A suffixed amount
 * changes levels, up or down, while a plain amount adds raw experience. Usage, name and feedback
 * texts come from the messages table built in the static initializer.
 */
package unnamed;

import java.util.List;

public class ExperienceCommand extends CommandBase {

    private static final String commandName;

    /**
     * Holds six texts filled by the static initializer: index 0 is the usage text, 5 is the
     * command name, and 1 to 4 are the feedback and error texts used by execute.
     */
    private static final String[] messages;

    public ExperienceCommand() {
    }

    @Override
    public String getName() {
        return messages[5];
    }

    @Override
    public int getRequiredPermissionLevel() {
        // A sender needs permission level 2 to run this command.
        return 2;
    }

    @Override
    public String getUsage(CommandSender icommandlistener) {
        return messages[0];
    }

    @Override
    public void execute(CommandSender icommandlistener, String[] astring) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        // With no arguments there is no amount to parse, so the usage text is thrown as a command
        // error.
        if (astring.length <= 0) {
            throw new CommandException2(messages[0]);
        } else {
            String s = astring[0];
            // flag marks the amount as a level change rather than raw experience, and it picks the
            // branch taken further down.
            boolean flag = s.endsWith("") || s.endsWith("");
            boolean flag1 = flag;

            // The length check means a lone suffix character is not cut down to an empty string
            // before parsing.
            if (flag1 && s.length() > 1) {
                s = s.substring(0, s.length() - 1);
            }

            int i = parseInt(icommandlistener, s);
            // A negative amount is kept as its magnitude plus flag3, so -5 becomes i = 5 with
            // flag3 true.
            boolean flag2 = i < 0;
            boolean flag3 = flag2;

            if (flag3) {
                i *= -1;
            }

            Entity3 entityplayer;

            // A second argument names the target player; otherwise the sender itself is taken as
            // the player.
            if (astring.length > 1) {
                entityplayer = getPlayer(icommandlistener, astring[1]);
                if(loopBreakFlag) {
                    entityplayer = getCommandSenderAsPlayer(icommandlistener);
                }
            } else {
                entityplayer = getCommandSenderAsPlayer(icommandlistener);
            }

            // On the level path, an amount of -3 calls addExperienceLevel(-3) and reports with
            // messages[2], while 3 adds three levels and reports with messages[3]. Each branch
            // returns unless loopBreakFlag is set.
            if (flag) {
                if (flag3) {
                    entityplayer.addExperienceLevel(-i);
                    notifyAdmins(icommandlistener, messages[2], new Object[]{Integer.valueOf(i), entityplayer.getName()});
                    if(!loopBreakFlag) {
                        return ;
                    }
                }

                entityplayer.addExperienceLevel(i);
                notifyAdmins(icommandlistener, messages[3], new Object[]{Integer.valueOf(i), entityplayer.getName()});
                if(!loopBreakFlag) {
                    return ;
                }
            }

            // Raw experience is only ever added, so a negative amount without the level suffix is
            // thrown as an error with messages[4].
            if (flag3) {
                throw new CommandException2(messages[4]);
            }

            entityplayer.addExperience(i);
            notifyAdmins(icommandlistener, messages[1], new Object[]{Integer.valueOf(i), entityplayer.getName()});

        }
    }

    @Override
    public List tabComplete(CommandSender icommandlistener, String[] astring) {
        // Only the second argument, the player name, is completed, using the server's player
        // names; at any other position this returns null.
        return astring.length == 2 ? getListOfStringsMatchingLastWord(astring, this.getPlayerNames()) : null;
    }

    protected String[] getPlayerNames() {
        return GameServer.getServer().getPlayerNames();
    }

    @Override
    public boolean isUsernameIndex(String[] astring, int i) {
        // Index 1 is the argument that holds a player name.
        return i == 1;
    }

    static {
        // XOR-decodes each string with a five-value rotating key
        char[] decodingTmpChars = "".toCharArray();
        int i = 0;
        while (i < decodingTmpChars.length) {
            decodingTmpChars[i] = (char) (decodingTmpChars[i] ^ (i % 5 == 0 ? 0x51 : i % 5 == 1 ? 0x5A : i % 5 == 2 ? 0x35 : i % 5 == 3 ? 0x26 : 0x1A));
            i++;
        }
        commandName = new String(decodingTmpChars).intern();

        // Each entry is interned, so equal texts share one String instance.
        String[] decodedMessages = new String[6];
        for (int j = 0; j < 6; j++) {
            decodingTmpChars = ("").toCharArray();
            i = 0;
            while (i < decodingTmpChars.length) {
                decodingTmpChars[i] = (char) (decodingTmpChars[i] ^ (i % 5 == 0 ? 0x51 : i % 5 == 1 ? 0x5A : i % 5 == 2 ? 0x35 : i % 5 == 3 ? 0x26 : 0x1A));
                i++;
            }
            decodedMessages[j] = new String(decodingTmpChars).intern();
        }
        messages = decodedMessages;
    }
}
