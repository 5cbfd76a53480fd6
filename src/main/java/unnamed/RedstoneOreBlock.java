/*
 * Implements an ore block with an unlit and a lit form. Walking on, activating or harvesting the
 * unlit form swaps it for the lit block and shows particles. An instance built with random ticks
 * enabled shows particles on display ticks, and the lit form reverts to the unlit block on a
 * random tick. Breaking it drops several redstone items plus experience, and the block's own item
 * form is the unlit ore.
 */
package unnamed;

import java.util.Random;

public class RedstoneOreBlock extends Block {

    private static final String tagName;
    private static final String particleName;
    /**
     * Set only for instances built with random ticks enabled; it gates the display-tick particles.
     */
    private boolean spawnParticles;

    static {
        particleName = decode("");
        tagName = decode("");
    }

    public RedstoneOreBlock(boolean flag) {
        super(Material.rock);
        if (flag) {
            setTickRandomly(true);
        }
        spawnParticles = flag;
    }

    // Undoes the XOR masking of this class's string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 45;
                break;
            case 1:
                mask = 124;
                break;
            case 2:
                mask = 12;
                break;
            case 3:
                mask = 121;
                break;
            default:
                mask = 93;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        }
        return new String(chars).intern();
    }

    @Override
    public int getTickRate(World3 world) {
        return 30;
    }

    @Override
    public void onBlockHarvested(World3 world, int i, int j, int k, PlayerEntity entityplayer) {
        updateLitState(world, i, j, k);
        super.onBlockHarvested(world, i, j, k, entityplayer);
    }

    @Override
    public void onEntityWalk(World3 world, int i, int j, int k, Entity4 entity) {
        updateLitState(world, i, j, k);
        super.onEntityWalk(world, i, j, k, entity);
    }

    @Override
    public boolean onBlockActivated(World3 world, int i, int j, int k, PlayerEntity entityplayer, int l, float f, float f1, float f2) {
        updateLitState(world, i, j, k);
        return super.onBlockActivated(world, i, j, k, entityplayer, l, f, f1, f2);
    }

    private void updateLitState(World3 world, int i, int j, int k) {
        spawnParticlesAround(world, i, j, k);
        // Only the unlit instance swaps itself; on the lit one this call just spawns particles.
        if (this == Blocks.redstoneOre) {
            world.setBlock(i, j, k, Blocks.litRedstoneOre);
        }
    }

    @Override
    public void randomTick(World3 world, int i, int j, int k, Random random) {
        // Lit ore reverts to unlit on a random tick; the unlit one is left as it is.
        if (this == Blocks.litRedstoneOre) {
            world.setBlock(i, j, k, Blocks.redstoneOre);
        }
    }

    @Override
    public Item getItemDropped(int i, Random random, int l) {
        return Items.redstone;
    }

    @Override
    public int quantityDroppedWithBonus(int i, Random random) {
        // Adds 0 to i extra items to the base of 4 or 5, e.g. i = 2 gives between 4 and 7 items.
        return quantityDropped(random) + random.nextInt(i + 1);
    }

    @Override
    public int quantityDropped(Random random) {
        return 4 + random.nextInt(2);
    }

    @Override
    public void dropBlockAsItemWithChance(World3 world, int i, int j, int k, int l, float f, int i1) {
        super.dropBlockAsItemWithChance(world, i, j, k, l, f, i1);
        // Experience of 1 to 5 is dropped only when the item dropped differs from this block's own
        // item.
        if (getItemDropped(l, world.random, i1) != Item.getItemFromBlock(this)) {
            dropExperience(world, i, j, k, 1 + world.random.nextInt(5));
        }
    }

    @Override
    public void randomDisplayTick(World3 world, int i, int j, int k, Random random) {
        if (!spawnParticles) {
            return;
        }
        spawnParticlesAround(world, i, j, k);
    }

    private void spawnParticlesAround(World3 world, int i, int j, int k) {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        Random random = world.random;
        double d = 0.0625D;
        // Each pass l handles one face: 0 top, 1 bottom, 2 and 3 the z sides, 4 and 5 the x sides.
        for (int l = 0; l < 6; l++) {
            double d1 = i + random.nextFloat();
            double d2 = j + random.nextFloat();
            double d3 = k + random.nextFloat();
            // If the neighbour on that face is not opaque, the matching coordinate is moved 1/16
            // past the face, e.g. to j + 1.0625 for the top.
            if (l == 0 && !world.getBlock(i, j + 1, k).isOpaqueCube()) {
                d2 = j + 1 + d;
            }
            if (l == 1 && !world.getBlock(i, j - 1, k).isOpaqueCube()) {
                d2 = j + 0 - d;
            }
            if (l == 2 && !world.getBlock(i, j, k + 1).isOpaqueCube()) {
                d3 = k + 1 + d;
            }
            if (l == 3 && !world.getBlock(i, j, k - 1).isOpaqueCube()) {
                d3 = k + 0 - d;
            }
            if (l == 4 && !world.getBlock(i + 1, j, k).isOpaqueCube()) {
                d1 = i + 1 + d;
            }
            if (l == 5 && !world.getBlock(i - 1, j, k).isOpaqueCube()) {
                d1 = i + 0 - d;
            }
            // Only points pushed outside the unit cube are drawn, so faces against opaque blocks
            // produce no particle.
            if (d1 < i || d1 > i + 1 || d2 < j || d2 > j + 1 || d3 < k || d3 > k + 1) {
                world.spawnParticle(particleName, d1, d2, d3, 0.0D, 0.0D, 0.0D);
            }
            if (loopBreakFlag) {
                break;
            }
        }

    }

    @Override
    protected ItemStack createStackedBlock(int i) {
        // The dropped block item is always the unlit ore, whichever instance is broken.
        return new ItemStack(Blocks.redstoneOre);
    }
}
