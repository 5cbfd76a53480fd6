/*
 * Registers a permission-level-2 command that adds a property from BlockProperty.registry to the
 * item a named player is holding. It first checks that the property fits the item and does not
 * clash with any property already stored on it. All text comes from the messages table, which the
 * static block fills once at class load: the command name, usage, error and success messages, and
 * the tag keys used to read existing entries. execute validates its arguments in a fixed order and
 * throws at the first failure, so only its final step changes the item and notifies admins.
 */
package unnamed;

import java.util.List;

public class CommandBlockState extends CommandBase {
    /**
     * Receives the first value the static block decodes, before any entry of the messages table.
     */
    private static String FIRST_STRING;
    /** 解码后的字符串表 */
    private static final String[] messages;

    static {
        // 在类加载时逐个解码字符串
        String[] decoded = new String[9];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        // Steps run 8, then -1, then 0 through 7. Step 8 stores FIRST_STRING, the default case
        // stores index 0, and step k stores index k+1, so step 7 fills index 8, publishes the
        // table and ends the loop.
        int step = 8;
        outer: while (true) {
            int currentStep = step;
            // Each pass copies the current encoded text into a new char array and decodes it in
            // place.
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            // State 0 decodes one character and state 1 checks whether all characters are done. A
            // one-character input starts by decoding; inputs of any other length start with the
            // check.
            if (length == 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int key;
                        // The XOR key depends on the position modulo 5, so positions 0, 5, 10 and
                        // so on share a key. Each character is XORed exactly once.
                        switch (pos % 5) {
                            case 0:
                                key = 98;
                                break;
                            case 1:
                                key = 126;
                                break;
                            case 2:
                                key = 88;
                                break;
                            case 3:
                                key = 126;
                                break;
                            default:
                                key = 72;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        // With a non-empty buffer this exits after one character and hands control
                        // back to the completion check.
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    state = 1;
                    continue;
                }
                // Once pos reaches the length, the whole buffer is decoded; intern makes equal
                // text share one String instance.
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    // currentStep decides which slot receives this value and which step runs next.
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue outer;
                        case 4:
                            target[index] = value;
                            target = decoded;
                            index = 6;
                            encoded = "";
                            step = 5;
                            continue outer;
                        case 5:
                            target[index] = value;
                            target = decoded;
                            index = 7;
                            encoded = "";
                            step = 6;
                            continue outer;
                        case 6:
                            target[index] = value;
                            target = decoded;
                            index = 8;
                            encoded = "";
                            step = 7;
                            continue outer;
                        case 7:
                            target[index] = value;
                            // The table becomes visible through messages only here, after all nine
                            // slots are filled.
                            messages = decoded;
                            break outer;
                        case 8:
                            FIRST_STRING = value;
                            encoded = "";
                            step = -1;
                            continue outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }

    @Override
    public String getName() {
        // The command name is table entry 8; the usage text is entry 6.
        return CommandBlockState.messages[8];
    }

    @Override
    public int getRequiredPermissionLevel() {
        return 2;
    }

    @Override
    public String getUsage(CommandSender sender) {
        return CommandBlockState.messages[6];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The flag is read once per call. When it is set, the conflict loop below stops after the
        // first existing entry.
        boolean shouldShortCircuit = LivingEntity2.loopBreakFlag;
        // Both the player and the property index are required; otherwise the usage text is thrown.
        if (args.length < 2) {
            throw new CommandException2(messages[6]);
        }

        Entity3 entityPlayer = getPlayer(sender, args[0]);
        // The index must lie in 0 to registry.length-1. For example, with a 256-slot registry, an
        // argument of 300 is rejected here before any lookup.
        int someVal = parseInt(sender, args[1], 0, BlockProperty.registry.length - 1);

        // The level defaults to 1 when no third argument is given.
        int someVal1 = 1;
        ItemStack itemstack = entityPlayer.getHeldItem();
        if (itemstack == null) {
            throw new CommandException3(messages[5]);
        }
        // A valid index can still land on an empty registry slot; that case is reported together
        // with the index.
        BlockProperty blockProperty = BlockProperty.registry[someVal];
        if (blockProperty == null) {
            throw new NumberInvalidException(messages[4], someVal);
        }
        // The property must accept this particular item.
        if (!blockProperty.canApplyTo(itemstack)) {
            throw new CommandException3(messages[1]);
        }
        if (args.length >= 3) {
            // The optional level is bounded by the chosen property's own range. For example, with
            // min 1 and max 5, an argument of 7 is rejected.
            someVal1 = parseInt(sender, args[2], blockProperty.getMinLevel(), blockProperty.getMaxLevel());
        }
        // Each existing entry's id is read with key messages[3] and looked up in the registry. Ids
        // without a registry entry are skipped, and the first incompatible property aborts the
        // command.
        if (itemstack.hasEnchantments()) {
            NBTTagList nbttaglist = itemstack.getEnchantments();
            if (nbttaglist != null) {
                for (int j = 0; j < nbttaglist.tagCount(); ++j) {
                    short someVal2 = nbttaglist.getCompoundTagAt(j).getShort(messages[3]);
                    if (BlockProperty.registry[someVal2] != null) {
                        BlockProperty blockProperty2 = BlockProperty.registry[someVal2];
                        if (!blockProperty2.canApplyTogether(blockProperty)) {
                            // The new property's name is built with the requested level, and the
                            // existing one's with the level stored under key messages[2].
                            throw new CommandException3(messages[0], blockProperty.getTranslatedName(someVal1), blockProperty2.getTranslatedName(nbttaglist.getCompoundTagAt(j).getShort(messages[2])));
                        }
                    }
                    if (shouldShortCircuit) {
                        break;
                    }
                }
            }
        }

        // Reached only after every check has passed, so the item changes only on success.
        itemstack.addEnchantment(blockProperty, someVal1);
        notifyAdmins(sender, messages[7], new Object[0]);
    }

    @Override
    public List tabComplete(CommandSender sender, String[] args) {
        // Player names are offered only for the first argument; every other position gets null.
        return args.length == 1 ? getListOfStringsMatchingLastWord(args, getPlayerNames()) : null;
    }

    /**
     * Protected, so a subclass can supply a different list of names for completion.
     */
    protected String[] getPlayerNames() {
        return GameServer.getServer().getPlayerNames();
    }

    @Override
    public boolean isUsernameIndex(String[] args, int index) {
        // Argument 0 is the player name.
        return index == 0;
    }
}
