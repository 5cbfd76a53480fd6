/*
 * Builds one rectangular structure piece: wooden floors that step upward, plank walls and a
 * cobblestone top, plus one block placed a single time at local (3, 5, 5). The static create
 * method sizes a box from the start point and offsets (-2, 0, 0) with extents 7, 8, 9. It returns
 * a piece only when that box passes isLargeEnough and overlaps no piece in the list. generate then
 * draws into the world inside the bounds it is given. The hasPlaced flag goes through readNbtExtra
 * and writeNbtExtra, so the one-time placement still holds after the piece is saved and reloaded.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class BoxRoomPiece extends ComponentFactory {
  /**
   * Becomes true only once the block at local (3, 5, 5) is actually set, and is stored under
   * TAG_KEYS[0] by writeNbtExtra.
   */
  private boolean hasPlaced;
  private static final String DEFAULT_NAME = "".intern();
  private static final String[] TAG_KEYS = {"".intern(), "".intern()};

  public BoxRoomPiece() {
  }

  /**
   * Used by create; componentType goes to the superclass, while orientation and bounds are stored
   * for the coordinate helpers used in generate.
   */
  public BoxRoomPiece(final int componentType, final Random random, final BoundingBox boundingBox, final int coordBaseMode) {
    super(componentType);
    this.coordBaseMode = coordBaseMode;
    this.boundingBox = boundingBox;
  }

  /**
   * Must read the same key that writeNbtExtra writes, or a reloaded piece would place its block a
   * second time.
   */
  @Override
  protected void readNbtExtra(final NBTTagCompound tag) {
    super.readNbtExtra(tag);
    hasPlaced = tag.getBoolean(TAG_KEYS[0]);
  }

  @Override
  protected void writeNbtExtra(final NBTTagCompound tag) {
    super.writeNbtExtra(tag);
    tag.setBoolean(TAG_KEYS[0], hasPlaced);
  }

  /**
   * Callers must handle null, which is returned when the box is too small or overlaps an existing
   * piece.
   */
  public static BoxRoomPiece create(final List pieces, final Random random, final int startX, final int startY, final int startZ, final int coordBaseMode, final int componentType) {
    final BoundingBox bounds = BoundingBox.createBox(startX, startY, startZ, -2, 0, 0, 7, 8, 9, coordBaseMode);
    return isLargeEnough(bounds) && StructurePiece.findIntersecting(pieces, bounds) == null ? new BoxRoomPiece(componentType, random, bounds, coordBaseMode) : null;
  }

  @Override
  public boolean generate(final World3 world, final Random random, final BoundingBox bounds) {
    // Read once, so the value stays fixed for the whole column loop at the end.
    final boolean breakFlag = LivingEntity2.loopBreakFlag;
    // Clears local x 0..6, y 2..7, z 0..7 before anything is built, so leftover terrain does not
    // remain inside the room.
    this.fillWithBlocks(world, bounds, 0, 2, 0, 6, 7, 7, Blocks.air, Blocks.air, false);
    // These four floors form steps rising toward +z: y 0..1 from z 0, y 2 from z 1, y 3 from z 2
    // and y 4 from z 3, all up to z 7.
    this.fillWithBlocks(world, bounds, 1, 0, 0, 5, 1, 7, Blocks.planks, Blocks.planks, false);
    this.fillWithBlocks(world, bounds, 1, 2, 1, 5, 2, 7, Blocks.planks, Blocks.planks, false);
    this.fillWithBlocks(world, bounds, 1, 3, 2, 5, 3, 7, Blocks.planks, Blocks.planks, false);
    this.fillWithBlocks(world, bounds, 1, 4, 3, 5, 4, 7, Blocks.planks, Blocks.planks, false);
    // Side walls at x 1 and x 5, for y 2..4 and z 0..2, frame the low front of the steps.
    this.fillWithBlocks(world, bounds, 1, 2, 0, 1, 4, 2, Blocks.planks, Blocks.planks, false);
    this.fillWithBlocks(world, bounds, 5, 2, 0, 5, 4, 2, Blocks.planks, Blocks.planks, false);
    this.fillWithBlocks(world, bounds, 1, 5, 2, 1, 5, 3, Blocks.planks, Blocks.planks, false);
    this.fillWithBlocks(world, bounds, 5, 5, 2, 5, 5, 3, Blocks.planks, Blocks.planks, false);
    // At y 5 a ring is laid along x 0 and x 6 (z 3..8) and closed across z 8.
    this.fillWithBlocks(world, bounds, 0, 5, 3, 0, 5, 8, Blocks.planks, Blocks.planks, false);
    this.fillWithBlocks(world, bounds, 6, 5, 3, 6, 5, 8, Blocks.planks, Blocks.planks, false);
    this.fillWithBlocks(world, bounds, 1, 5, 8, 5, 5, 8, Blocks.planks, Blocks.planks, false);
    this.placeBlockRotated(world, Blocks.cobblestone, 0, 1, 6, 3, bounds);
    this.placeBlockRotated(world, Blocks.cobblestone, 0, 5, 6, 3, bounds);
    this.fillWithBlocks(world, bounds, 0, 6, 3, 0, 6, 8, Blocks.cobblestone, Blocks.cobblestone, false);
    this.fillWithBlocks(world, bounds, 6, 6, 3, 6, 6, 8, Blocks.cobblestone, Blocks.cobblestone, false);
    this.fillWithBlocks(world, bounds, 1, 6, 8, 5, 7, 8, Blocks.cobblestone, Blocks.cobblestone, false);
    this.fillWithBlocks(world, bounds, 2, 8, 8, 4, 8, 8, Blocks.cobblestone, Blocks.cobblestone, false);
    // If the target lies outside this call's bounds, the flag stays false, so a later call with
    // other bounds can still place the block.
    if (!hasPlaced) {
      // Local (3, 5, 5) is turned into world coordinates through the piece's orientation before
      // the bounds check.
      final int lootY = this.getYWithOffset(5);
      final int lootX = this.getXWithRotation(3, 5);
      final int lootZ = this.getZWithRotation(3, 5);
      if (bounds.contains(lootX, lootY, lootZ)) {
        hasPlaced = true;
        world.setBlock(lootX, lootY, lootZ, Blocks.mob_spawner, 0, 2);
        final ChestBlockEntity chestEntity = (ChestBlockEntity) world.getTileEntity(lootX, lootY, lootZ);
        // The variant is set only when a tile entity exists at that spot.
        if (chestEntity != null) {
          chestEntity.getLogic().setVariant(TAG_KEYS[1]);
        }
      }
    }
    // fill the columns below the floor downward
    int columnX = 0;
    // Fills columns x 0..6 and z 0..6 from local y -1 downward. When breakFlag is set, the inner
    // loop stops after z 0 and the method returns after x 0, so only column (0, 0) is filled.
    while (columnX <= 6) {
      int columnZ = 0;
      while (columnZ <= 6) {
        this.fillColumnDown(world, Blocks.planks, 0, columnX, -1, columnZ, bounds);
        columnZ++;
        if (breakFlag) {
          break;
        }
      }
      columnX++;
      if (breakFlag) {
        return true;
      }
    }
    return true;
  }
}
