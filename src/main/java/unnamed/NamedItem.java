/*
 * Items that each carry a name and are registered under that name in a shared static map when
 * constructed, so getByName can find them later. Using one on a jukebox whose metadata is 0 hands
 * the stack to the jukebox, plays effect 1005 and uses up one item. The tooltip shows a translated
 * name built from two decoded strings around itemName. The static initializer creates the map when
 * the class loads, before any constructor can run.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NamedItem extends Item
{
    /**
     * Raw map from name to item. A second item with the same name replaces the first, and
     * getByName returns null for names never registered.
     */
    private static final Map REGISTRY;
    public final String itemName;
    private static final String EXTRA_STRING;
    private static final String[] STRINGS;

    protected NamedItem(String itemName)
    {
        this.itemName = itemName;
        // A stack of these items holds at most one.
        this.maxStackSize = 1;
        this.setCreativeTab(CreativeTabs.tabMisc);
        NamedItem.REGISTRY.put(itemName, this);
    }

    @Override
    public IIcon getIconFromDamage(int damage)
    {
        return this.itemIcon;
    }

    /**
     * Callback for item usage. Puts the item into an empty jukebox at the clicked position; returns true if that
     * happened.
     */
    @Override
    public boolean onItemUse(ItemStack stack, PlayerEntity player, World3 world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        // Only a jukebox with metadata 0 is accepted. Any other block or metadata leaves the stack
        // untouched and returns false.
        if (world.getBlock(x, y, z) == Blocks.jukebox && world.getBlockMetadata(x, y, z) == 0)
        {
            if (world.isRemote)
            {
                // On the client side, the use is reported as handled without changing the world or
                // the stack.
                return true;
            }
            else
            {
                ((BlockJukebox)Blocks.jukebox).insertRecord(world, x, y, z, stack);
                // Sends effect 1005 with a null player and this item's numeric id as extra data.
                world.playAuxSFX((PlayerEntity)null, 1005, x, y, z, Item.getIdFromItem(this));
                // One item is used up after insertion. With a maximum stack size of 1, this
                // empties the stack.
                --stack.stackSize;
                return true;
            }
        }
        else
        {
            return false;
        }
    }

    @Override
    public void addInformation(ItemStack stack, PlayerEntity player, List list, boolean advanced)
    {
        list.add(this.getUnlocalizedName());
    }

    public String getUnlocalizedName()
    {
        // Builds the key as STRINGS[1] + itemName + STRINGS[0], so the name sits between the two
        // decoded pieces.
        return I18n.translate(STRINGS[1] + this.itemName + STRINGS[0]);
    }

    @Override
    public EnumRarity getRarity(ItemStack stack)
    {
        return EnumRarity.rare;
    }

    public static NamedItem getByName(String name)
    {
        return (NamedItem)REGISTRY.get(name);
    }

    // Decodes the class's string constants and creates the registry
    static
    {
        String[] decodedStrings = new String[2];
        String[] target = decodedStrings;
        int targetIndex = 0;
        String encoded = "";
        // Starts in state 1, which stores the first decoded string in singleString. The default
        // case then writes index 0, and state 0 writes index 1 and ends the loop.
        int nextState = 1;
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

                        switch (position % 5)
                        {
                            case 0:
                                key = 10;
                                break;
                            case 1:
                                key = 1;
                                break;
                            case 2:
                                key = 21;
                                break;
                            case 3:
                                key = 18;
                                break;
                            default:
                                key = 99;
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
                            break decoding;
                        case 1:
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
        STRINGS = decodedStrings;
        // Created after the strings, so it exists before any constructor of this class calls put.
        REGISTRY = new HashMap<>();
    }
}
