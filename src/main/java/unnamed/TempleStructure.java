/*
 * Builds a sandstone temple piece with a stepped hollow pyramid, two corner towers, an entrance,
 * side galleries and a buried chamber holding four chests. The constructor fixes the base height
 * at 64 and passes sizes 21, 15 and 21 to the superclass, and generate derives coordinates from
 * this.width and this.depth. One flag per chest records whether it has been placed. The flags are
 * saved and loaded through NBT under keys unmasked once by the static initializer and decode, so a
 * reloaded or re-run piece does not place a chest twice.
 */
package unnamed;

import java.util.Random;

public class TempleStructure extends ScatteredFeaturePiece {

    /**
     * Indexed by the same side value that selects a Direction offset in generate; a flag becomes
     * true only when generateChest reports success.
     */
    private boolean[] spawnedFlags = new boolean[4];

    /**
     * Shared by every chest: generate merges this table with one random enchanted book entry for
     * each chest it places.
     */
    private static final LootHelper[] chestLoot = new LootHelper[]{
            new LootHelper(Items.diamond, 0, 1, 3, 3),
            new LootHelper(Items.ironIngot, 0, 1, 5, 10),
            new LootHelper(Items.goldIngot, 0, 2, 7, 15),
            new LootHelper(Items.emerald, 0, 1, 3, 2),
            new LootHelper(Items.bone, 0, 4, 6, 20),
            new LootHelper(Items.rottenFlesh, 0, 3, 7, 16),
            new LootHelper(Items.saddle, 0, 1, 1, 3),
            new LootHelper(Items.ironHorseArmor, 0, 1, 1, 1),
            new LootHelper(Items.goldHorseArmor, 0, 1, 1, 1),
            new LootHelper(Items.diamondHorseArmor, 0, 1, 1, 1)
    };

    /**
     * All four flags start false here and stay false until readFromNbt sets them.
     */
    public TempleStructure() {
    }

    public TempleStructure(Random random, int x, int z) {
        super(random, x, 64, z, 21, 15, 21);
    }

    @Override
    protected void writeToNbt(NBTTagCompound nbt) {
        super.writeToNbt(nbt);
        // Flag index and key index are crossed (flag 0 under key 3, flag 3 under key 0).
        // readFromNbt uses the same pairing, so a round trip keeps each flag; changing one method
        // without the other would swap the chests' state.
        nbt.setBoolean(nbtKeys[3], this.spawnedFlags[0]);
        nbt.setBoolean(nbtKeys[1], this.spawnedFlags[1]);
        nbt.setBoolean(nbtKeys[2], this.spawnedFlags[2]);
        nbt.setBoolean(nbtKeys[0], this.spawnedFlags[3]);
    }

    @Override
    protected void readFromNbt(NBTTagCompound nbt) {
        super.readFromNbt(nbt);
        this.spawnedFlags[0] = nbt.getBoolean(nbtKeys[3]);
        this.spawnedFlags[1] = nbt.getBoolean(nbtKeys[1]);
        this.spawnedFlags[2] = nbt.getBoolean(nbtKeys[2]);
        this.spawnedFlags[3] = nbt.getBoolean(nbtKeys[0]);
    }

    @Override
    public boolean generate(World3 world, Random random, BoundingBox box) {
        // Solid base slab from y -4 to 0 across the whole footprint.
        fillWithBlocks(world, box, 0, -4, 0, this.width - 1, 0, this.depth - 1, Blocks.sandstone, Blocks.sandstone, false);

        // Layer i lays a sandstone ring from i to width-1-i and clears the inside from i+1 to
        // width-2-i at the same height. With width 21, i=1 spans 1..19 with air at 2..18, and i=9
        // spans 9..11 with air only at 10, leaving a hollow stepped pyramid.
        for (int i = 1; i <= 9; ++i) {
            fillWithBlocks(world, box, i, i, i, this.width - 1 - i, i, this.depth - 1 - i, Blocks.sandstone, Blocks.sandstone, false);
            fillWithBlocks(world, box, i + 1, i, i + 1, this.width - 2 - i, i, this.depth - 2 - i, Blocks.air, Blocks.air, false);
        }

        // One call per footprint column at y -5, below the base slab: 21 × 21 = 441 calls for this
        // piece's size.
        for (int x = 0; x < this.width; ++x) {
            for (int z = 0; z < this.depth; ++z) {
                this.placeColumnBlock(world, Blocks.sandstone, 0, x, -5, z, box);
            }
        }

        // Four stair metadata values from findMetadata with raw inputs 3, 2, 0 and 1, computed
        // once and reused for every oriented stair below.
        int stairsLowZ = this.findMetadata(Blocks.sandstoneStairs, 3);
        int stairsHighZ = this.findMetadata(Blocks.sandstoneStairs, 2);
        int stairsLowX = this.findMetadata(Blocks.sandstoneStairs, 0);
        int stairsHighX = this.findMetadata(Blocks.sandstoneStairs, 1);

        // Wool metadata values: accentWool is used for every pattern, centerWool only for the
        // block at (10, 0, 10).
        int accentWool = 1;
        int centerWool = 11;
        // Left corner tower at x 0..4, z 0..4, y 0..9, capped at y 10 by a 3×3 block and one stair
        // at the middle of each edge.
        fillWithBlocks(world, box, 0, 0, 0, 4, 9, 4, Blocks.sandstone, Blocks.air, false);
        fillWithBlocks(world, box, 1, 10, 1, 3, 10, 3, Blocks.sandstone, Blocks.sandstone, false);
        this.placeBlock(world, Blocks.sandstoneStairs, stairsLowZ, 2, 10, 0, box);
        this.placeBlock(world, Blocks.sandstoneStairs, stairsHighZ, 2, 10, 4, box);
        this.placeBlock(world, Blocks.sandstoneStairs, stairsLowX, 0, 10, 2, box);
        this.placeBlock(world, Blocks.sandstoneStairs, stairsHighX, 4, 10, 2, box);
        // The same tower mirrored at x width-5..width-1, which is 16..20 when width is 21.
        fillWithBlocks(world, box, this.width - 5, 0, 0, this.width - 1, 9, 4, Blocks.sandstone, Blocks.air, false);
        fillWithBlocks(world, box, this.width - 4, 10, 1, this.width - 2, 10, 3, Blocks.sandstone, Blocks.sandstone, false);
        this.placeBlock(world, Blocks.sandstoneStairs, stairsLowZ, this.width - 3, 10, 0, box);
        this.placeBlock(world, Blocks.sandstoneStairs, stairsHighZ, this.width - 3, 10, 4, box);
        this.placeBlock(world, Blocks.sandstoneStairs, stairsLowX, this.width - 5, 10, 2, box);
        this.placeBlock(world, Blocks.sandstoneStairs, stairsHighX, this.width - 1, 10, 2, box);
        // Entrance block at x 8..12, z 0..4, with a 3-wide, 3-high passage cut through it. The
        // seven metadata-2 blocks at z 1 then frame a doorway, leaving only x 10 at y 1..2 open.
        fillWithBlocks(world, box, 8, 0, 0, 12, 4, 4, Blocks.sandstone, Blocks.air, false);
        fillWithBlocks(world, box, 9, 1, 0, 11, 3, 4, Blocks.air, Blocks.air, false);
        this.placeBlock(world, Blocks.sandstone, 2, 9, 1, 1, box);
        this.placeBlock(world, Blocks.sandstone, 2, 9, 2, 1, box);
        this.placeBlock(world, Blocks.sandstone, 2, 9, 3, 1, box);
        this.placeBlock(world, Blocks.sandstone, 2, 10, 3, 1, box);
        this.placeBlock(world, Blocks.sandstone, 2, 11, 3, 1, box);
        this.placeBlock(world, Blocks.sandstone, 2, 11, 2, 1, box);
        this.placeBlock(world, Blocks.sandstone, 2, 11, 1, 1, box);

        // Corridors from the entrance to each tower along z 1..3, each with a one-wide, two-high
        // air channel at z 2.
        fillWithBlocks(world, box, 4, 1, 1, 8, 3, 3, Blocks.sandstone, Blocks.air, false);
        fillWithBlocks(world, box, 4, 1, 2, 8, 2, 2, Blocks.air, Blocks.air, false);
        fillWithBlocks(world, box, 12, 1, 1, 16, 3, 3, Blocks.sandstone, Blocks.air, false);
        fillWithBlocks(world, box, 12, 1, 2, 16, 2, 2, Blocks.air, Blocks.air, false);
        // Upper floor at y 4 over x and z 5..15 for width 21, with a 3×3 hole at 9..11 above the
        // floor pattern.
        fillWithBlocks(world, box, 5, 4, 5, this.width - 6, 4, this.depth - 6, Blocks.sandstone, Blocks.sandstone, false);
        fillWithBlocks(world, box, 9, 4, 9, 11, 4, 11, Blocks.air, Blocks.air, false);
        // Four metadata-2 pillars, y 1..3, at the corners (8 or 12, 8 or 12) around the hole.
        fillWithMetadata(world, box, 8, 1, 8, 8, 3, 8, Blocks.sandstone, 2, Blocks.sandstone, 2, false);
        fillWithMetadata(world, box, 12, 1, 8, 12, 3, 8, Blocks.sandstone, 2, Blocks.sandstone, 2, false);
        fillWithMetadata(world, box, 8, 1, 12, 8, 3, 12, Blocks.sandstone, 2, Blocks.sandstone, 2, false);
        fillWithMetadata(world, box, 12, 1, 12, 12, 3, 12, Blocks.sandstone, 2, Blocks.sandstone, 2, false);
        // Solid masses beside each tower at z 5..11; later fills carve the galleries and openings
        // out of them.
        fillWithBlocks(world, box, 1, 1, 5, 4, 4, 11, Blocks.sandstone, Blocks.sandstone, false);
        fillWithBlocks(world, box, this.width - 5, 1, 5, this.width - 2, 4, 11, Blocks.sandstone, Blocks.sandstone, false);
        fillWithBlocks(world, box, 6, 7, 9, 6, 7, 11, Blocks.sandstone, Blocks.sandstone, false);
        fillWithBlocks(world, box, this.width - 7, 7, 9, this.width - 7, 7, 11, Blocks.sandstone, Blocks.sandstone, false);
        // Side walls at x 5 and width-6; the next air blocks cut an opening at z 10 through these
        // walls and the blocks at y 7.
        fillWithMetadata(world, box, 5, 5, 9, 5, 7, 11, Blocks.sandstone, 2, Blocks.sandstone, 2, false);
        fillWithMetadata(world, box, this.width - 6, 5, 9, this.width - 6, 7, 11, Blocks.sandstone, 2, Blocks.sandstone, 2, false);
        this.placeBlock(world, Blocks.air, 0, 5, 5, 10, box);
        this.placeBlock(world, Blocks.air, 0, 5, 6, 10, box);
        this.placeBlock(world, Blocks.air, 0, 6, 6, 10, box);
        this.placeBlock(world, Blocks.air, 0, this.width - 6, 5, 10, box);
        this.placeBlock(world, Blocks.air, 0, this.width - 6, 6, 10, box);
        this.placeBlock(world, Blocks.air, 0, this.width - 7, 6, 10, box);
        // A shaft at z 4 in each tower and two stairs at z 5 and z 4 form a way up to the upper
        // floor.
        fillWithBlocks(world, box, 2, 4, 4, 2, 6, 4, Blocks.air, Blocks.air, false);
        fillWithBlocks(world, box, this.width - 3, 4, 4, this.width - 3, 6, 4, Blocks.air, Blocks.air, false);
        this.placeBlock(world, Blocks.sandstoneStairs, stairsLowZ, 2, 4, 5, box);
        this.placeBlock(world, Blocks.sandstoneStairs, stairsLowZ, 2, 3, 4, box);
        this.placeBlock(world, Blocks.sandstoneStairs, stairsLowZ, this.width - 3, 4, 5, box);
        this.placeBlock(world, Blocks.sandstoneStairs, stairsLowZ, this.width - 3, 3, 4, box);
        fillWithBlocks(world, box, 1, 1, 3, 2, 2, 3, Blocks.sandstone, Blocks.sandstone, false);
        fillWithBlocks(world, box, this.width - 3, 1, 3, this.width - 2, 2, 3, Blocks.sandstone, Blocks.sandstone, false);
        // At each tower base a stair, a slab at y 2 and an inward stair fill the doorway at z 2,
        // with the wall at z 3 behind them.
        this.placeBlock(world, Blocks.sandstoneStairs, 0, 1, 1, 2, box);
        this.placeBlock(world, Blocks.sandstoneStairs, 0, this.width - 2, 1, 2, box);
        this.placeBlock(world, Blocks.stoneSlab, 1, 1, 2, 2, box);
        this.placeBlock(world, Blocks.stoneSlab, 1, this.width - 2, 2, 2, box);
        this.placeBlock(world, Blocks.sandstoneStairs, stairsHighX, 2, 1, 2, box);
        this.placeBlock(world, Blocks.sandstoneStairs, stairsLowX, this.width - 3, 1, 2, box);
        // Ledges at y 3 along the galleries; the air fills after them open a two-high walkway at x
        // 3..4 and its mirror.
        fillWithBlocks(world, box, 4, 3, 5, 4, 3, 18, Blocks.sandstone, Blocks.sandstone, false);
        fillWithBlocks(world, box, this.width - 5, 3, 5, this.width - 5, 3, 17, Blocks.sandstone, Blocks.sandstone, false);
        fillWithBlocks(world, box, 3, 1, 5, 4, 2, 16, Blocks.air, Blocks.air, false);
        fillWithBlocks(world, box, this.width - 6, 1, 5, this.width - 5, 2, 16, Blocks.air, Blocks.air, false);

        int pos;

        // pos runs 5, 7, ..., 17: seven pairs of metadata-2 and metadata-1 sandstone on each
        // gallery's inner wall.
        for (pos = 5; pos <= 17; pos += 2) {
            this.placeBlock(world, Blocks.sandstone, 2, 4, 1, pos, box);
            this.placeBlock(world, Blocks.sandstone, 1, 4, 2, pos, box);
            this.placeBlock(world, Blocks.sandstone, 2, this.width - 5, 1, pos, box);
            this.placeBlock(world, Blocks.sandstone, 1, this.width - 5, 2, pos, box);
        }

        // Replaces base-slab blocks at y 0 with a cross-shaped wool pattern around (10, 0, 10),
        // reaching three out from the center at x 7 and 13 and along z 7..13.
        this.placeBlock(world, Blocks.wool, accentWool, 10, 0, 7, box);
        this.placeBlock(world, Blocks.wool, accentWool, 10, 0, 8, box);
        this.placeBlock(world, Blocks.wool, accentWool, 9, 0, 9, box);
        this.placeBlock(world, Blocks.wool, accentWool, 11, 0, 9, box);
        this.placeBlock(world, Blocks.wool, accentWool, 8, 0, 10, box);
        this.placeBlock(world, Blocks.wool, accentWool, 12, 0, 10, box);
        this.placeBlock(world, Blocks.wool, accentWool, 7, 0, 10, box);
        this.placeBlock(world, Blocks.wool, accentWool, 13, 0, 10, box);
        this.placeBlock(world, Blocks.wool, accentWool, 9, 0, 11, box);
        this.placeBlock(world, Blocks.wool, accentWool, 11, 0, 11, box);
        this.placeBlock(world, Blocks.wool, accentWool, 10, 0, 12, box);
        this.placeBlock(world, Blocks.wool, accentWool, 10, 0, 13, box);
        this.placeBlock(world, Blocks.wool, centerWool, 10, 0, 10, box);

        // The step is width-1, so pos is 0 and then 20 for width 21, and 40 ends the loop: the
        // same wool and sandstone column pattern goes on both outer side faces of the towers, z
        // 1..3, y 2..8.
        for (pos = 0; pos <= this.width - 1; pos += this.width - 1) {
            this.placeBlock(world, Blocks.sandstone, 2, pos, 2, 1, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos, 2, 2, box);
            this.placeBlock(world, Blocks.sandstone, 2, pos, 2, 3, box);
            this.placeBlock(world, Blocks.sandstone, 2, pos, 3, 1, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos, 3, 2, box);
            this.placeBlock(world, Blocks.sandstone, 2, pos, 3, 3, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos, 4, 1, box);
            this.placeBlock(world, Blocks.sandstone, 1, pos, 4, 2, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos, 4, 3, box);
            this.placeBlock(world, Blocks.sandstone, 2, pos, 5, 1, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos, 5, 2, box);
            this.placeBlock(world, Blocks.sandstone, 2, pos, 5, 3, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos, 6, 1, box);
            this.placeBlock(world, Blocks.sandstone, 1, pos, 6, 2, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos, 6, 3, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos, 7, 1, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos, 7, 2, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos, 7, 3, box);
            this.placeBlock(world, Blocks.sandstone, 2, pos, 8, 1, box);
            this.placeBlock(world, Blocks.sandstone, 2, pos, 8, 2, box);
            this.placeBlock(world, Blocks.sandstone, 2, pos, 8, 3, box);
        }

        // The step is width-5, so pos is 2 and then 18 for width 21, ending at 34: the pattern
        // fills x 1..3 and 17..19 on the front face at z 0.
        for (pos = 2; pos <= this.width - 3; pos += this.width - 3 - 2) {
            this.placeBlock(world, Blocks.sandstone, 2, pos - 1, 2, 0, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos, 2, 0, box);
            this.placeBlock(world, Blocks.sandstone, 2, pos + 1, 2, 0, box);
            this.placeBlock(world, Blocks.sandstone, 2, pos - 1, 3, 0, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos, 3, 0, box);
            this.placeBlock(world, Blocks.sandstone, 2, pos + 1, 3, 0, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos - 1, 4, 0, box);
            this.placeBlock(world, Blocks.sandstone, 1, pos, 4, 0, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos + 1, 4, 0, box);
            this.placeBlock(world, Blocks.sandstone, 2, pos - 1, 5, 0, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos, 5, 0, box);
            this.placeBlock(world, Blocks.sandstone, 2, pos + 1, 5, 0, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos - 1, 6, 0, box);
            this.placeBlock(world, Blocks.sandstone, 1, pos, 6, 0, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos + 1, 6, 0, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos - 1, 7, 0, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos, 7, 0, box);
            this.placeBlock(world, Blocks.wool, accentWool, pos + 1, 7, 0, box);
            this.placeBlock(world, Blocks.sandstone, 2, pos - 1, 8, 0, box);
            this.placeBlock(world, Blocks.sandstone, 2, pos, 8, 0, box);
            this.placeBlock(world, Blocks.sandstone, 2, pos + 1, 8, 0, box);
        }

        // Front of the entrance at z 0, y 4..6, with its top corners cleared and a
        // wool-sandstone-wool band at y 5.
        fillWithMetadata(world, box, 8, 4, 0, 12, 6, 0, Blocks.sandstone, 2, Blocks.sandstone, 2, false);
        this.placeBlock(world, Blocks.air, 0, 8, 6, 0, box);
        this.placeBlock(world, Blocks.air, 0, 12, 6, 0, box);
        this.placeBlock(world, Blocks.wool, accentWool, 9, 5, 0, box);
        this.placeBlock(world, Blocks.sandstone, 1, 10, 5, 0, box);
        this.placeBlock(world, Blocks.wool, accentWool, 11, 5, 0, box);
        // Buried chamber walls from y -14 to -1 with metadata bands at -10 and -9. The air fill
        // opens the 3×3 chamber and the shaft up to y -1, under the floor hole.
        fillWithMetadata(world, box, 8, -14, 8, 12, -11, 12, Blocks.sandstone, 2, Blocks.sandstone, 2, false);
        fillWithMetadata(world, box, 8, -10, 8, 12, -10, 12, Blocks.sandstone, 1, Blocks.sandstone, 1, false);
        fillWithMetadata(world, box, 8, -9, 8, 12, -9, 12, Blocks.sandstone, 2, Blocks.sandstone, 2, false);
        fillWithBlocks(world, box, 8, -8, 8, 12, -1, 12, Blocks.sandstone, Blocks.sandstone, false);
        fillWithBlocks(world, box, 9, -11, 9, 11, -1, 11, Blocks.air, Blocks.air, false);
        // A pressure plate at the chamber center, above a TNT layer at y -13 under x and z 9..11.
        this.placeBlock(world, Blocks.stonePressurePlate, 0, 10, -11, 10, box);
        fillWithBlocks(world, box, 9, -13, 9, 11, -13, 11, Blocks.tnt, Blocks.air, false);
        // Four two-high alcoves, two blocks from the center along each axis, each backed by
        // metadata sandstone one block further out; the chests are placed in these alcoves.
        this.placeBlock(world, Blocks.air, 0, 8, -11, 10, box);
        this.placeBlock(world, Blocks.air, 0, 8, -10, 10, box);
        this.placeBlock(world, Blocks.sandstone, 1, 7, -10, 10, box);
        this.placeBlock(world, Blocks.sandstone, 2, 7, -11, 10, box);
        this.placeBlock(world, Blocks.air, 0, 12, -11, 10, box);
        this.placeBlock(world, Blocks.air, 0, 12, -10, 10, box);
        this.placeBlock(world, Blocks.sandstone, 1, 13, -10, 10, box);
        this.placeBlock(world, Blocks.sandstone, 2, 13, -11, 10, box);
        this.placeBlock(world, Blocks.air, 0, 10, -11, 8, box);
        this.placeBlock(world, Blocks.air, 0, 10, -10, 8, box);
        this.placeBlock(world, Blocks.sandstone, 1, 10, -10, 7, box);
        this.placeBlock(world, Blocks.sandstone, 2, 10, -11, 7, box);
        this.placeBlock(world, Blocks.air, 0, 10, -11, 12, box);
        this.placeBlock(world, Blocks.air, 0, 10, -10, 12, box);
        this.placeBlock(world, Blocks.sandstone, 1, 10, -10, 13, box);
        this.placeBlock(world, Blocks.sandstone, 2, 10, -11, 13, box);

        // For each side the offset is doubled, so a unit offset moves the chest from 10 to 8 or
        // 12, matching the alcoves. A false result from generateChest leaves the flag clear, so a
        // later generate call tries that side again. Each chest gets 2 + nextInt(5), that is 2..6,
        // as its count argument.
        for (int side = 0; side < 4; ++side) {
            if (!this.spawnedFlags[side]) {
                int dx = Direction.offsetX[side] * 2;
                int dz = Direction.offsetZ[side] * 2;
                this.spawnedFlags[side] = generateChest(world, box, random, 10 + dx, -11, 10 + dz, LootHelper.merge(chestLoot, Items.enchantedBook.pickRandomForTrade(random)), 2 + random.nextInt(5));
            }
        }
        // True is returned whatever happened to the chests.
        return true;
    }

    /**
     * Filled by the static initializer on class load, so the keys are set before writeToNbt or
     * readFromNbt can run on any instance.
     */
    private static final String[] nbtKeys = new String[4];
    private static final String lootTableKey;

    static {
        lootTableKey = decode("");
        nbtKeys[0] = decode("");
        nbtKeys[1] = decode("");
        nbtKeys[2] = decode("");
        nbtKeys[3] = decode("");
    }

    // Strings are stored XOR-masked with a repeating five-value key
    private static String decode(String masked) {
        // Each char is XORed with the key chosen by index mod 5, so index 6 uses the second key.
        // XOR undoes itself, so applying decode to its own output gives back the input.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // The result is interned, so every call with the same input returns one pooled instance.
        return new String(chars).intern();
    }
}
