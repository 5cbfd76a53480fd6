/*
 * A small structure piece: a nether brick room five cells across with fence windows, a roof, a
 * solid floor, columns below and, in one piece in three, a loot chest. hasChest is rolled at
 * creation, saved and loaded through NBT, and cleared once the chest is placed so it is not placed
 * twice. createPiece is the factory and refuses boxes that are too small or overlap an existing
 * piece.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class WoodlandHutPiece extends ComponentFactory {

    /**
     * True until the chest is placed; persisted under flagKey.
     */
    private boolean hasChest;

    /**
     * Leaves hasChest false until readNbtExtra sets it.
     */
    public WoodlandHutPiece () {}

    public WoodlandHutPiece ( int componentType, Random random, BoundingBox boundingBox, int coordBaseMode )
    {
        super ( componentType );
        this.coordBaseMode = coordBaseMode;
        this.boundingBox = boundingBox;
        // One chance in three of a chest.
        this.hasChest = random.nextInt ( 3 ) == 0;
    }

    @Override
    protected void readNbtExtra ( NBTTagCompound tagCompound )
    {
        super.readNbtExtra ( tagCompound );
        this.hasChest = tagCompound.getBoolean ( flagKey );
    }

    @Override
    protected void writeNbtExtra ( NBTTagCompound tagCompound )
    {
        super.writeNbtExtra ( tagCompound );
        tagCompound.setBoolean ( flagKey, this.hasChest );
    }

    @Override
    public void addChildren ( StructurePiece start, List pieces, Random rand )
    {
        // Asks the start piece to attach a front piece; start must be a RandomPlacer or the cast
        // throws ClassCastException.
        this.createFront ( ( RandomPlacer ) start, pieces, rand, 0, 1, true );
    }

    public static WoodlandHutPiece createPiece ( List pieces, Random rand, int x, int y, int z, int coordBaseMode, int componentType )
    {
        BoundingBox structureboundingbox = BoundingBox.createBox ( x, y, z, -1, 0, 0, 5, 7, 5, coordBaseMode );
        // Returns null when the box fails isLargeEnough or meets an existing piece, so callers
        // must check for null.
        return isLargeEnough ( structureboundingbox ) && StructurePiece.findIntersecting ( pieces, structureboundingbox ) == null ? new WoodlandHutPiece ( componentType, rand, structureboundingbox, coordBaseMode ) : null;
    }

    @Override
    public boolean generate ( World3 world, Random rand, BoundingBox boundingBox ) {
        final boolean oneTime = LivingEntity2.loopBreakFlag;
        this.fillWithBlocks ( world, boundingBox, 0, 0, 0, 4, 1, 4, Blocks.netherBrick, Blocks.netherBrick, false );
        // Clears the interior first; the walls below are laid over it.
        this.fillWithBlocks ( world, boundingBox, 0, 2, 0, 4, 5, 4, Blocks.air, Blocks.air, false );
        // The x = 0 wall, with fence windows at z 1 and 3 for y 3 to 4.
        this.fillWithBlocks ( world, boundingBox, 0, 2, 0, 0, 5, 4, Blocks.netherBrick, Blocks.netherBrick, false );
        this.fillWithBlocks ( world, boundingBox, 0, 3, 1, 0, 4, 1, Blocks.netherBrickFence, Blocks.netherBrickFence, false );
        this.fillWithBlocks ( world, boundingBox, 0, 3, 3, 0, 4, 3, Blocks.netherBrickFence, Blocks.netherBrickFence, false );
        // On x = 4 only the z = 0 column is filled; the z = 4 wall runs x 1 to 4 with windows at x
        // 1 and 3.
        this.fillWithBlocks ( world, boundingBox, 4, 2, 0, 4, 5, 0, Blocks.netherBrick, Blocks.netherBrick, false );
        this.fillWithBlocks ( world, boundingBox, 1, 2, 4, 4, 5, 4, Blocks.netherBrick, Blocks.netherBrick, false );
        this.fillWithBlocks ( world, boundingBox, 1, 3, 4, 1, 4, 4, Blocks.netherBrickFence, Blocks.netherBrick, false );
        this.fillWithBlocks ( world, boundingBox, 3, 3, 4, 3, 4, 4, Blocks.netherBrickFence, Blocks.netherBrick, false );

        if ( this.hasChest ) {
            int chestY = this.getYWithOffset ( 2 );

            // Generation may run once per clipping box, so only the pass whose box holds cell (1,
            // 2, 3) places the chest, then clears hasChest.
            if ( boundingBox.contains ( this.getXWithRotation ( 1, 3 ), chestY, this.getZWithRotation ( 1, 3 ) ) ) {
                this.hasChest = false;
                // Loot count is 2 + nextInt(4), from 2 to 5.
                this.placeChest ( world, boundingBox, rand, 1, 2, 3, pieceWeights, 2 + rand.nextInt ( 4 ) );
            }
        }

        this.fillWithBlocks ( world, boundingBox, 0, 6, 0, 4, 6, 4, Blocks.netherBrick, Blocks.netherBrick, false );
        for ( int i = 0; i <= 4; ++i ) {
            for ( int j = 0; j <= 4; ++j ) {
                // Runs fillColumnDown with nether brick for each of the 25 cells at y = -1.
                this.fillColumnDown ( world, Blocks.netherBrick, 0, i, -1, j, boundingBox );
                if ( oneTime ) return true;
            }
        }

        return true;
    }

    private static final String typeKey, flagKey;

    static {
        // flagKey names the NBT entry holding hasChest.
        flagKey = decode ( "" );
        typeKey = decode ( "" );
    }

    // XORs each character with a repeating five-value key.
    private static String decode ( String encoded ) {
        char[] arrc = encoded.toCharArray();
        int cnt = 0;
        while ( cnt < arrc.length ) {
            int cost;
            switch ( cnt%5 ) {
                case 0:  cost = 10;
                    break;
                case 1:  cost = 16;
                    break;
                case 2:  cost = 34;
                    break;
                case 3:  cost = 103;
                    break;
                default: cost = 40;
            }
            arrc[cnt] = (char)(arrc[cnt] ^ cost);
            cnt++;
        }
        return new String(arrc).intern();
    }
}
