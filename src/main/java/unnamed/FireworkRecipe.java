/*
 * Recognises three firework crafting layouts in a crafting grid and prepares the matching result.
 * matches counts each ingredient kind in one pass over the grid, picks a layout from the counts,
 * and runs a second pass to build the result's NBT data. The result is kept in the output field,
 * which assemble copies and getRecipeOutput returns, so matches must succeed before either is
 * called. Tag keys come from the KEYS array, which the static initializer fills when the class
 * loads.
 */
package unnamed;

import java.util.ArrayList;

public class FireworkRecipe implements Recipe
{
    /**
     * Result built by the latest call to matches. It is reset to null at the start of each call
     * and shared with assemble and getRecipeOutput, so one instance holds the result for one grid
     * at a time.
     */
    private ItemStack output;

    /**
     * Used to check if a recipe matches current crafting inventory
     */
    @Override
    public boolean matches(CraftingInventory inventory, World3 world)
    {
        // Read once per call. When false, each recognised item moves straight to the next slot, so
        // every grid slot is examined and each item is counted once.
        boolean breakFlag = LivingEntity2.loopBreakFlag;
        // Cleared first so that a grid failing before any branch builds a result leaves output
        // null instead of the previous grid's result.
        output = null;
        int gunpowderCount = 0;
        int dyeCount = 0;
        int chargeCount = 0;
        // Counts glowstone dust and diamonds. After the scan it also absorbs the dye and shape
        // counts.
        int extraCount = 0;
        // Counts shape items: fire charge, feather, gold nugget and skull.
        int shapeCount = 0;
        int paperCount = 0;
        int slot = 0;

        while (slot < inventory.getSize())
        {
            // Empty slots give null and are skipped without changing any count.
            ItemStack stack = inventory.getStackInSlot(slot);

            if (stack != null)
            {
                if (stack.getItem() == Items.gunpowder)
                {
                    ++gunpowderCount;

                    if (!breakFlag)
                    {
                        ++slot;
                        continue;
                    }
                }

                if (stack.getItem() == Items.fireworkCharge)
                {
                    ++chargeCount;

                    if (!breakFlag)
                    {
                        ++slot;
                        continue;
                    }
                }

                if (stack.getItem() == Items.dye)
                {
                    ++dyeCount;

                    if (!breakFlag)
                    {
                        ++slot;
                        continue;
                    }
                }

                if (stack.getItem() == Items.paper)
                {
                    ++paperCount;

                    if (!breakFlag)
                    {
                        ++slot;
                        continue;
                    }
                }

                if (stack.getItem() == Items.glowstoneDust)
                {
                    ++extraCount;

                    if (!breakFlag)
                    {
                        ++slot;
                        continue;
                    }
                }

                if (stack.getItem() == Items.diamond)
                {
                    ++extraCount;

                    if (!breakFlag)
                    {
                        ++slot;
                        continue;
                    }
                }

                if (stack.getItem() == Items.fireCharge)
                {
                    ++shapeCount;

                    if (!breakFlag)
                    {
                        ++slot;
                        continue;
                    }
                }

                if (stack.getItem() == Items.feather)
                {
                    ++shapeCount;

                    if (!breakFlag)
                    {
                        ++slot;
                        continue;
                    }
                }

                if (stack.getItem() == Items.goldNugget)
                {
                    ++shapeCount;

                    if (!breakFlag)
                    {
                        ++slot;
                        continue;
                    }
                }

                // Any non-null item that is none of the kinds checked above and is not a skull
                // rejects the whole grid immediately.
                if (stack.getItem() != Items.skull)
                {
                    return false;
                }

                ++shapeCount;
            }

            ++slot;

            if (breakFlag)
            {
                break;
            }
        }

        // From here on, extraCount is every ingredient that is not gunpowder, paper or a charge.
        // Example: one gunpowder, two dyes and one glowstone give extraCount = 1 + 2 + 0 = 3.
        extraCount += dyeCount + shapeCount;

        // Every layout below allows at most three gunpowder and one paper, so a grid with more
        // always fails.
        if (gunpowderCount <= 3 && paperCount <= 1)
        {
            // Builds a rocket from the charges
            if (gunpowderCount >= 1 && paperCount == 1 && extraCount == 0)
            {
                // Rocket layout: 1 to 3 gunpowder, exactly one paper, any number of charges and
                // nothing else, since extraCount must be 0. Example: two gunpowder, one paper and
                // one charge give a rocket whose KEYS[8] byte is 2.
                output = new ItemStack(Items.fireworks);

                // Without charges, the rocket gets no tag compound at all.
                if (chargeCount > 0)
                {
                    final NBTTagCompound rootTag = new NBTTagCompound();
                    final NBTTagCompound innerTag = new NBTTagCompound();
                    NBTTagList chargeTags = new NBTTagList();

                    slot = 0;

                    while (slot < inventory.getSize())
                    {
                        ItemStack ingredient = inventory.getStackInSlot(slot);

                        // Only charges holding a compound under KEYS[4] are copied into the list;
                        // NBT type 10 is a compound. Untagged charges still count toward
                        // chargeCount but add nothing here.
                        if (ingredient != null && ingredient.getItem() == Items.fireworkCharge && ingredient.hasTagCompound() && ingredient.getTagCompound().hasKey(KEYS[4], 10))
                        {
                            chargeTags.appendTag(ingredient.getTagCompound().getCompoundTag(KEYS[4]));
                        }

                        ++slot;

                        if (breakFlag)
                        {
                            break;
                        }
                    }

                    // The root holds innerTag under KEYS[6], and innerTag holds the charge list
                    // under KEYS[5] and the gunpowder count under KEYS[8]. The byte cast keeps the
                    // exact value because gunpowderCount is at most 3 here.
                    innerTag.setTag(KEYS[5], chargeTags);
                    innerTag.setByte(KEYS[8], (byte)gunpowderCount);
                    rootTag.setTag(KEYS[6], innerTag);
                    output.setTagCompound(rootTag);
                }

                return true;
            }
            // Builds a new charge
            else if (gunpowderCount == 1 && paperCount == 0 && chargeCount == 0 && dyeCount > 0 && shapeCount <= 1)
            {
                // Charge layout: exactly one gunpowder, at least one dye, at most one shape item,
                // and no paper or charge. Glowstone and diamond are allowed in any number and only
                // set flags.
                output = new ItemStack(Items.fireworkCharge);
                NBTTagCompound rootTag = new NBTTagCompound();
                final NBTTagCompound innerTag = new NBTTagCompound();
                // Stays 0 when no shape item is present. Otherwise it is 1 for a fire charge, 2
                // for a gold nugget, 3 for a skull and 4 for a feather. Because shapeCount is at
                // most 1, at most one of these assignments runs.
                int shape = 0;
                // Collects one colour per dye slot in slot order, so repeated dyes give repeated
                // entries.
                ArrayList colors = new ArrayList();

                slot = 0;

                while (slot < inventory.getSize())
                {
                    ItemStack ingredient = inventory.getStackInSlot(slot);

                    if (ingredient != null)
                    {
                        if (ingredient.getItem() == Items.dye)
                        {
                            // The dye's raw damage value is used as the index into
                            // DyeColors.colorValues to pick the stored colour.
                            colors.add(Integer.valueOf(DyeColors.colorValues[ingredient.getRawDamage()]));

                            if (!breakFlag)
                            {
                                ++slot;
                                continue;
                            }
                        }

                        if (ingredient.getItem() == Items.glowstoneDust)
                        {
                            // Extra glowstone or diamond items only set the same flag again.
                            innerTag.setBoolean(KEYS[2], true);

                            if (!breakFlag)
                            {
                                ++slot;
                                continue;
                            }
                        }

                        if (ingredient.getItem() == Items.diamond)
                        {
                            innerTag.setBoolean(KEYS[1], true);

                            if (!breakFlag)
                            {
                                ++slot;
                                continue;
                            }
                        }

                        if (ingredient.getItem() == Items.fireCharge)
                        {
                            shape = 1;

                            if (!breakFlag)
                            {
                                ++slot;
                                continue;
                            }
                        }

                        if (ingredient.getItem() == Items.feather)
                        {
                            shape = 4;

                            if (!breakFlag)
                            {
                                ++slot;
                                continue;
                            }
                        }

                        if (ingredient.getItem() == Items.goldNugget)
                        {
                            shape = 2;

                            if (!breakFlag)
                            {
                                ++slot;
                                continue;
                            }
                        }

                        if (ingredient.getItem() == Items.skull)
                        {
                            shape = 3;
                        }
                    }

                    ++slot;

                    if (breakFlag)
                    {
                        break;
                    }
                }

                // Copies the boxed colours into a primitive array for setIntArray, keeping the
                // order of the grid scan.
                int[] colorArray = new int[colors.size()];
                slot = 0;

                while (slot < colorArray.length)
                {
                    colorArray[slot] = ((Integer)colors.get(slot)).intValue();
                    ++slot;

                    if (breakFlag)
                    {
                        break;
                    }
                }

                // The colour array goes under KEYS[3] and the shape byte under KEYS[0], both
                // inside the compound stored at KEYS[4] on the new charge.
                innerTag.setIntArray(KEYS[3], colorArray);
                innerTag.setByte(KEYS[0], (byte)shape);
                rootTag.setTag(KEYS[4], innerTag);
                output.setTagCompound(rootTag);
                return true;
            }
            // Adds extra colours to an existing charge
            else if (gunpowderCount == 0 && paperCount == 0 && chargeCount == 1 && dyeCount > 0 && dyeCount == extraCount)
            {
                // Recolour layout: one charge plus dyes only. dyeCount == extraCount holds exactly
                // when no glowstone, diamond or shape item is present. Example: one charge and two
                // dyes give dyeCount 2 and extraCount 2, so this branch runs.
                ArrayList colors = new ArrayList();
                slot = 0;

                while (slot < inventory.getSize())
                {
                    ItemStack ingredient = inventory.getStackInSlot(slot);

                    if (ingredient != null)
                    {
                        if (ingredient.getItem() == Items.dye)
                        {
                            colors.add(Integer.valueOf(DyeColors.colorValues[ingredient.getRawDamage()]));

                            if (!breakFlag)
                            {
                                ++slot;
                                continue;
                            }
                        }

                        if (ingredient.getItem() == Items.fireworkCharge)
                        {
                            // The result is the stack returned by copy() of the single charge,
                            // with its size set to 1; the new colours are written into that stack.
                            output = ingredient.copy();
                            output.stackSize = 1;
                        }
                    }

                    ++slot;

                    if (breakFlag)
                    {
                        break;
                    }
                }

                int[] colorArray = new int[colors.size()];
                slot = 0;

                while (slot < colorArray.length)
                {
                    colorArray[slot] = ((Integer)colors.get(slot)).intValue();
                    ++slot;

                    if (breakFlag)
                    {
                        break;
                    }
                }

                // A charge with no tag compound cannot take extra colours, so the grid does not
                // match.
                if (output != null && output.hasTagCompound())
                {
                    NBTTagCompound innerTag = output.getTagCompound().getCompoundTag(KEYS[4]);

                    if (innerTag == null)
                    {
                        return false;
                    }

                    // Overwrites any earlier KEYS[7] array on the result with this grid's colours.
                    innerTag.setIntArray(KEYS[7], colorArray);
                    return true;
                }

                return false;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns a copy of the stack this recipe produces
     */
    @Override
    public ItemStack assemble(CraftingInventory inventory)
    {
        // Relies on matches having set output for the same grid, and returns what copy() gives
        // rather than the stored stack. If no branch built a result, output is null and this call
        // throws a NullPointerException.
        return output.copy();
    }

    @Override
    public int getRecipeSize()
    {
        return 10;
    }

    @Override
    public ItemStack getRecipeOutput()
    {
        // Returns the stored stack itself, not a copy. It is null when the last match built
        // nothing.
        return output;
    }

    private static final String EXTRA_STRING;
    private static final String[] KEYS;

    // Decodes the class's string constants
    static
    {
        // Nine slots, filled in index order. The first decoded string goes to EXTRA_STRING
        // instead.
        String[] decodedStrings = new String[9];
        String[] target = decodedStrings;
        int targetIndex = 0;
        String encoded = "";
        // State 8 runs first and stores into singleString, then moves to -1. The default case for
        // -1 writes index 0, states 0 to 6 write indices 1 to 7, and state 7 writes index 8 and
        // ends the loop.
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

                        // Each character is XORed with one of five fixed values chosen by its
                        // position modulo 5, so the same value repeats every five characters.
                        switch (position % 5)
                        {
                            case 0:
                                key = 50;
                                break;
                            case 1:
                                key = 57;
                                break;
                            case 2:
                                key = 95;
                                break;
                            case 3:
                                key = 71;
                                break;
                            default:
                                key = 84;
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
                    // Reached once every character has been processed. The current state then
                    // decides where the string is stored and which state follows.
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
        KEYS = decodedStrings;
    }
}
