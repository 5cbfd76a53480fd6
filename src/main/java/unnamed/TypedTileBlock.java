/*
 * A hanging entity whose width and height come from its Variant. The placement constructor tries
 * every Variant at the given facing, keeps those that pass canStay and picks one at random; the
 * named constructor then swaps in the variant whose variantName matches. The variant is saved and
 * loaded by variantName under variantKey, and a load that leaves no variant set falls back to
 * DEFAULT. Breaking drops a hanging item unless a creative-mode player broke it.
 */
package unnamed;

import java.util.ArrayList;

public class TypedTileBlock extends HangingEntity {
    private static final String variantTagName;
    private static String variantKey;
    public Variant variant;

    // XOR-decodes the class's string constants
    static {
        // slot starts at -1, so the first pass takes the default branch and sets variantKey; the
        // second pass, mode 0, sets variantTagName and ends the loop.
        String chunk = "";
        int slot = -1;
        l1: while (true) {
            int mode = slot;
            char[] chars = chunk.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] chars1 = chars;
            int needsDecode;
            if (length == 1) {
                needsDecode = 0;
            } else {
                needsDecode = 1;
            }
            while (true) {
                if (needsDecode == 0) {
                    char[] chars2 = chars1;
                    int j = pos;
                    while (true) {
                        char ch = chars2[j];
                        int key;
                        // Keys cycle every five positions; for example, position 4 uses the
                        // default key 45.
                        switch (pos % 5) {
                            case 0:
                                key = 15;
                                break;
                            case 1:
                                key = 94;
                                break;
                            case 2:
                                key = 110;
                                break;
                            case 3:
                                key = 81;
                                break;
                            default:
                                key = 45;
                                break;
                        }
                        chars2[j] = (char) (ch ^ key);
                        pos++;
                        if ((end = end) != 0) {
                            break;
                        }
                        chars2 = chars1;
                        j = end;
                    }
                    needsDecode = 1;
                    continue;
                }
                if ((end = end) <= pos) {
                    String text = new String(chars1).intern();
                    int j = end;
                    switch (mode) {
                        case 0:
                            variantTagName = text;
                            break l1;
                        default:
                            variantKey = text;
                            chunk = "";
                            slot = 0;
                            continue l1;
                    }
                }
                needsDecode = 0;
            }
        }
    }

    public TypedTileBlock(World3 world) {
        super(world);
    }

    public TypedTileBlock(World3 world, int x, int y, int z, int facing) {
        super(world, x, y, z, facing);
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        ArrayList list = new ArrayList();
        Variant[] v = Variant.values();
        int len = v.length;

        // Each variant is installed and setFacing is re-run before canStay is asked, so the check
        // uses that variant.
        for (int i = 0; i < len; i++) {
            Variant variant0 = v[i];
            this.variant = variant0;
            this.setFacing(facing);
            if (this.canStay()) {
                list.add(variant0);
            }

            if (loopBreakFlag) {
                break;
            }
        }

        // If no variant fits, variant keeps the last one tried; with LivingEntity2.loopBreakFlag
        // set, only the first variant is ever tried.
        if (!list.isEmpty()) {
            this.variant = (Variant) list.get(this.random.nextInt(list.size()));
        }

        // Re-applied so the facing matches the variant finally chosen.
        this.setFacing(facing);
    }

    public TypedTileBlock(World3 world, int x, int y, int z, int facing, String name) {
        // The random choice is made first, and a name with no matching variantName leaves it in
        // place. The loop stops at the first match whether or not the flag is set.
        this(world, x, y, z, facing);
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        Variant[] array = Variant.values();
        int len = array.length;

        for (int i = 0; i < len; i++) {
            Variant variant0 = array[i];
            if (variant0.variantName.equals(name)) {
                this.variant = variant0;
                if (!loopBreakFlag) {
                    break;
                }
            }

            if (loopBreakFlag) {
                break;
            }
        }

        this.setFacing(facing);
    }

    @Override
    public void writeEntityToNBT(NBTTagCompound tag) {
        // variant must be non-null here, since its variantName is written.
        tag.setString(variantKey, this.variant.variantName);
        super.writeEntityToNBT(tag);
    }

    @Override
    public void readEntityFromNBT(NBTTagCompound tag) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        String string = tag.getString(variantKey);
        Variant[] array = Variant.values();
        int len = array.length;

        // There is no break on a match, so with the flag clear the last variant with that name
        // wins.
        for (int i = 0; i < len; i++) {
            Variant variant0 = array[i];
            if (variant0.variantName.equals(string)) {
                this.variant = variant0;
            }

            if (loopBreakFlag) {
                break;
            }
        }

        // DEFAULT is used only when variant is still null; an unknown name on an entity that
        // already has a variant keeps that variant.
        if (this.variant == null) {
            this.variant = Variant.DEFAULT;
        }

        super.readEntityFromNBT(tag);
    }

    @Override
    public int getWidth() {
        return this.variant.width;
    }

    @Override
    public int getHeight() {
        return this.variant.height;
    }

    @Override
    public void breakHanging(Entity4 entity) {
        // Drops unless the breaker is a player in creative mode; any non-player cause, including
        // null, drops the item.
        if (!(entity instanceof PlayerEntity) || !((PlayerEntity) entity).abilities.isCreativeMode) {
            this.entityDropItem(new ItemStack(Items.hangingItem), 0.0F);
        }
    }
}
