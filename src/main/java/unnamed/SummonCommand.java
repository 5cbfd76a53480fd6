/*
 * Server command that spawns an entity by name at the sender's position or at given coordinates,
 * optionally using extra NBT data. It then spawns and mounts any entities nested under one key of
 * that data. execute parses the arguments, checks that the target block exists, builds the tag,
 * creates the entity through EntityLoader, and reports the outcome through notifyAdmins. A missing
 * name raises the usage exception. All message and key strings come from MESSAGES, which the
 * static initializer fills; tab completion offers entity names for the first argument only.
 */
package unnamed;

import java.util.List;

public class SummonCommand extends CommandBase
{
    private static final String EXTRA_STRING;
    private static final String[] MESSAGES;

    @Override
    public String getName()
    {
        return MESSAGES[8];
    }

    @Override
    public int getRequiredPermissionLevel()
    {
        return 2;
    }

    @Override
    public String getUsage(CommandSender sender)
    {
        return MESSAGES[6];
    }

    @Override
    public void execute(CommandSender sender, String[] args)
    {
        // Read once. When false, each labelled break below ends the command right after its
        // message.
        boolean breakFlag = LivingEntity2.loopBreakFlag;

        // With no arguments, control falls through to the usage exception at the end.
        if (args.length >= 1)
        {
            String entityName = args[0];
            // The defaults centre the entity on the sender's block. A sender at (10, 64, -3) gives
            // (10.5, 64, -2.5).
            double x = sender.getPosition().x + 0.5D;
            double y = sender.getPosition().y;
            double z = sender.getPosition().z + 0.5D;

            // Coordinates are replaced only when all three are given. With two or three arguments,
            // the extra ones are ignored and the defaults stay.
            if (args.length >= 4)
            {
                // Each parse receives the default value as its base, together with the sender.
                x = parseCoordinate(sender, x, args[1]);
                y = parseCoordinate(sender, y, args[2]);
                z = parseCoordinate(sender, z, args[3]);
            }

            World3 world = sender.getWorld();

            summon:
            {
                // The check truncates to int, so z = -2.5 is tested as -2, not -3.
                if (!world.blockExists((int)x, (int)y, (int)z))
                {
                    notifyAdmins(sender, MESSAGES[0], new Object[0]);

                    if (!breakFlag)
                    {
                        break summon;
                    }
                }

                NBTTagCompound tag = new NBTTagCompound();
                boolean hasCustomTag = false;

                // Everything from the fifth argument on is joined by joinArguments and parsed as
                // NBT. A successful parse also turns off the bonus attributes step below.
                if (args.length >= 5)
                {
                    CaptureResult component = joinArguments(sender, args, 4);

                    try
                    {
                        NbtBase parsed = JsonToNBT.parse(component.getName());

                        // Parsed data that is not a compound is rejected with a message, and
                        // nothing is spawned.
                        if (!(parsed instanceof NBTTagCompound))
                        {
                            notifyAdmins(sender, MESSAGES[2], new Object[] {MESSAGES[1]});
                            return;
                        }

                        tag = (NBTTagCompound)parsed;
                        hasCustomTag = true;
                    }
                    catch (ConfigException exception)
                    {
                        // A parse failure reports the exception's message and spawns nothing.
                        notifyAdmins(sender, MESSAGES[2], new Object[] {exception.getMessage()});
                        return;
                    }
                }

                // The name from the first argument is written into the tag last, so it replaces
                // any value the user supplied under the same key.
                tag.setString(MESSAGES[3], entityName);
                Entity4 entity = EntityLoader.createEntityFromTag(tag, world);

                if (entity != null)
                {
                    entity.setLocationAndAngles(x, y, z, entity.rotationYaw, entity.rotationPitch);

                    // Only entities built from a plain name get bonus attributes; user-supplied
                    // data is left as given.
                    if (!hasCustomTag && entity instanceof Creature)
                    {
                        ((Creature)entity).applyBonusAttributes((Attribute)null);
                    }

                    world.spawnEntity(entity);
                    Entity4 previous = entity;

                    // Walks down the chain of compounds under MESSAGES[4]. Each level creates one
                    // entity at the same coordinates, spawns it, and calls mountEntity on the
                    // previous entity with the new one. A two-level tag therefore yields three
                    // entities in total.
                    for (NBTTagCompound nestedTag = tag; nestedTag.hasKey(MESSAGES[4], 10); nestedTag = nestedTag.getCompoundTag(MESSAGES[4]))
                    {
                        Entity4 nestedEntity = EntityLoader.createEntityFromTag(nestedTag.getCompoundTag(MESSAGES[4]), world);

                        if (nestedEntity != null)
                        {
                            nestedEntity.setLocationAndAngles(x, y, z, nestedEntity.rotationYaw, nestedEntity.rotationPitch);
                            world.spawnEntity(nestedEntity);
                            previous.mountEntity(nestedEntity);
                        }

                        previous = nestedEntity;

                        if (breakFlag)
                        {
                            break;
                        }
                    }

                    // The success message is sent once, after the whole chain has been spawned.
                    notifyAdmins(sender, MESSAGES[7], new Object[0]);

                    if (!breakFlag)
                    {
                        break summon;
                    }
                }

                // Reached when the tag produced no entity, so nothing was spawned.
                notifyAdmins(sender, MESSAGES[5], new Object[0]);
            }

            if (!breakFlag)
            {
                return;
            }
        }

        // Carries the usage text and is thrown when no arguments were given.
        throw new CommandException2(MESSAGES[6]);
    }

    @Override
    public List tabComplete(CommandSender sender, String[] args)
    {
        // Only the first argument completes to entity names; later positions return null.
        return args.length == 1 ? getListOfStringsMatchingLastWord(args, this.getEntityNames()) : null;
    }

    /**
     * Returns the entity names offered for tab completion
     */
    protected String[] getEntityNames()
    {
        // Converts the names from EntityLoader into an array for prefix matching.
        return (String[])EntityLoader.getEntityNames().toArray(new String[0]);
    }

    // Decodes the class's string constants
    static
    {
        String[] decodedStrings = new String[9];
        String[] target = decodedStrings;
        int targetIndex = 0;
        String encoded = "";
        // State 8 fills EXTRA_STRING first. Indices 0 to 8 of MESSAGES are then filled in turn
        // until state 7 stops the loop.
        int nextState = 8;
        String singleString = null;

        decoding:
        while (true)
        {
            int state = nextState;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int end = length;
            char[] buffer = chars;
            int mode;

            if (length == 1)
            {
                mode = 0;
            }
            else
            {
                mode = 1;
            }

            while (true)
            {
                if (mode == 0)
                {
                    char[] work = buffer;
                    int charIndex = position;

                    while (true)
                    {
                        char original = work[charIndex];
                        int key;

                        // Each character is XORed with one of five fixed values selected by its
                        // position modulo 5.
                        switch (position % 5)
                        {
                            case 0:
                                key = 58;
                                break;
                            case 1:
                                key = 22;
                                break;
                            case 2:
                                key = 117;
                                break;
                            case 3:
                                key = 94;
                                break;
                            default:
                                key = 113;
                                break;
                        }

                        work[charIndex] = (char)(original ^ key);
                        position++;

                        if (end != 0)
                        {
                            break;
                        }

                        work = buffer;
                        charIndex = end;
                    }

                    mode = 1;
                    continue;
                }

                if (end <= position)
                {
                    String decoded = new String(buffer).intern();

                    switch (state)
                    {
                        case 0:
                            target[targetIndex] = decoded;
                            target = decodedStrings;
                            targetIndex = 2;
                            encoded = "";
                            nextState = 1;
                            continue decoding;
                        case 1:
                            target[targetIndex] = decoded;
                            target = decodedStrings;
                            targetIndex = 3;
                            encoded = "";
                            nextState = 2;
                            continue decoding;
                        case 2:
                            target[targetIndex] = decoded;
                            target = decodedStrings;
                            targetIndex = 4;
                            encoded = "";
                            nextState = 3;
                            continue decoding;
                        case 3:
                            target[targetIndex] = decoded;
                            target = decodedStrings;
                            targetIndex = 5;
                            encoded = "";
                            nextState = 4;
                            continue decoding;
                        case 4:
                            target[targetIndex] = decoded;
                            target = decodedStrings;
                            targetIndex = 6;
                            encoded = "";
                            nextState = 5;
                            continue decoding;
                        case 5:
                            target[targetIndex] = decoded;
                            target = decodedStrings;
                            targetIndex = 7;
                            encoded = "";
                            nextState = 6;
                            continue decoding;
                        case 6:
                            target[targetIndex] = decoded;
                            target = decodedStrings;
                            targetIndex = 8;
                            encoded = "";
                            nextState = 7;
                            continue decoding;
                        case 7:
                            target[targetIndex] = decoded;
                            break decoding;
                        case 8:
                            singleString = decoded;
                            encoded = "";
                            nextState = -1;
                            continue decoding;
                        default:
                            target[targetIndex] = decoded;
                            target = decodedStrings;
                            targetIndex = 1;
                            encoded = "";
                            nextState = 0;
                            continue decoding;
                    }
                }

                mode = 0;
            }
        }

        EXTRA_STRING = singleString;
        MESSAGES = decodedStrings;
    }
}
