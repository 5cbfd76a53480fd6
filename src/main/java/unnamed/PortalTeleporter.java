/*
 * Sends an entity to a portal in this world. teleportEntity first tries moveToExistingPortal,
 * which finds the nearest portal block within 128 blocks horizontally. If that fails, it calls
 * createPortal to build an obsidian frame near the entity and then searches again. In dimension 1
 * it instead builds a small obsidian platform under the entity. Search results are cached in
 * portalMap under the entity's block column, and portalKeys lists the same keys.
 * removeStalePortals walks portalKeys to drop entries that have gone unused, so the map and the
 * list must be kept in step.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class PortalTeleporter
{
    private final World4 world;
    /**
     * Seeded with the world seed, so the sequence of orientations that createPortal picks first is
     * repeatable for a given seed.
     */
    private final Random random;
    /**
     * Maps ChunkCoord.toLong of the entity's floored x and z to the chosen portal position and the
     * world time it was last used.
     */
    private final LongHashMap portalMap = new LongHashMap();
    /**
     * Holds each key added to portalMap, because removeStalePortals iterates this list rather than
     * the map.
     */
    private final List portalKeys = new ArrayList();

    public PortalTeleporter(World4 world)
    {
        this.world = world;
        this.random = new Random(world.getSeed());
    }

    public void teleportEntity(Entity4 entity, double x, double y, double z, float yaw)
    {
        if (world.provider.dimensionId != 1)
        {
            // If no portal is found, one is built, and the second call should then land on it; its
            // result is not checked.
            if (!moveToExistingPortal(entity, x, y, z, yaw))
            {
                createPortal(entity);
                moveToExistingPortal(entity, x, y, z, yaw);
            }
        }
        else
        {
            // Dimension 1: build a platform below the entity, clear the space above it and place the entity there
            int startX = MathHelper.floor(entity.posX);
            // The start height is one below the entity's feet. The loops below put obsidian at
            // startY - 1 and air from startY to startY + 2, and the entity is placed at startY, so
            // it stands right on the new floor.
            int startY = MathHelper.floor(entity.posY) - 1;
            int startZ = MathHelper.floor(entity.posZ);
            int i = startX;
            int j = startY;
            int k = startZ;

            // With dirX 1 and dirZ 0, bx becomes i + dx and bz becomes k - dz, giving a 5 by 5
            // area centred on the entity's column.
            int dirX = 1;
            int dirZ = 0;

            // There are 5 by 5 columns with 4 layers each: 25 obsidian floor blocks and 75 air
            // blocks above them.
            for (int dz = -2; dz <= 2; ++dz)
            {
                for (int dx = -2; dx <= 2; ++dx)
                {
                    for (int dy = -1; dy < 3; ++dy)
                    {
                        int bx = i + dx * dirX + dz * dirZ;
                        int by = j + dy;
                        int bz = k + dx * dirZ - dz * dirX;
                        boolean isPlatform = dy < 0;
                        world.setBlock(bx, by, bz, isPlatform ? Blocks.obsidian :
                                Blocks.air);
                    }
                }
            }

            // The entity is placed at the integer block corner, not the block centre, with pitch
            // zeroed and all motion cleared.
            entity.setLocationAndAngles(i, j, k, entity.rotationYaw, 0.0F);
            entity.motionZ = 0.0D;
            entity.motionY = 0.0D;
            entity.motionX = 0.0D;
        }
    }

    public boolean moveToExistingPortal(Entity4 entity, double x, double y, double z, float yaw)
    {
        // A radius of 128 means 257 by 257 columns, each scanned from top to bottom, which is why
        // results are cached.
        short searchRadius = 128;
        // -1 means no portal found yet; otherwise it holds the best squared distance.
        double bestDist = -1.0D;
        int targetX = 0;
        int targetY = 0;
        int targetZ = 0;
        int entityX = MathHelper.floor(entity.posX);
        int entityZ = MathHelper.floor(entity.posZ);
        // The cache key comes only from the entity's floored x and z, so arrivals in the same
        // block column reuse one result; the x, y and z parameters play no part in the search.
        long origin = ChunkCoord.toLong(entityX, entityZ);
        boolean needsNew = true;

        // On a cache hit the stored position is reused and its time refreshed so
        // removeStalePortals keeps it. bestDist 0 marks success, and needsNew false stops the
        // entry from being added again.
        if (portalMap.containsKey(origin))
        {
            portalEntry_PortalMapping portal = (portalEntry_PortalMapping)portalMap.get(origin);
            bestDist = 0.0D;
            targetX = portal.posX;
            targetY = portal.posY;
            targetZ = portal.posZ;
            portal.lastUpdateTime = world.getTotalWorldTime();
            needsNew = false;
        }
        else
        {
            int y1;

            for (int nextX = entityX - searchRadius; nextX <= entityX + searchRadius; nextX++)
            {
                double dx = nextX + 0.5D - entity.posX;

                for (int nextZ = entityZ - searchRadius; nextZ <= entityZ + searchRadius; nextZ++)
                {
                    double dz = nextZ + 0.5D - entity.posZ;

                    // Columns are scanned downward. When a portal block is found, y1 is moved down
                    // to the lowest block of that vertical run, so each run is counted once, at
                    // its bottom block.
                    for (y1 = world.getHeight() - 1; y1 >= 0; y1--)
                    {
                        if (world.getBlock(nextX, y1, nextZ) == Blocks.portal)
                        {
                            while (world.getBlock(nextX, y1 - 1, nextZ) == Blocks.portal)
                            {
                                y1--;
                            }

                            double dy = y1 + 0.5D - entity.posY;
                            // Squared distance from the block centre to the entity; comparing
                            // squares gives the same order as real distances without a square
                            // root.
                            double distSq = dx * dx + dy * dy + dz * dz;

                            // The strict comparison keeps the first candidate on ties: lowest x,
                            // then lowest z, then the highest run in the column.
                            if (bestDist < 0.0D || distSq < bestDist)
                            {
                                bestDist = distSq;
                                targetX = nextX;
                                targetY = y1;
                                targetZ = nextZ;
                            }
                        }
                    }
                }
            }
        }

        if (bestDist >= 0.0D)
        {
            // Only positions found by a fresh search are cached, and each new key is also appended
            // to portalKeys.
            if (needsNew)
            {
                portalMap.put(origin, new portalEntry_PortalMapping(this, targetX, targetY, targetZ, world.getTotalWorldTime()));
                portalKeys.add(Long.valueOf(origin));
            }

            double centerX = targetX + 0.5D;
            double centerY = targetY + 0.5D;
            double centerZ = targetZ + 0.5D;
            // The direction comes from which horizontal neighbour is also a portal block, and
            // later checks overwrite earlier ones. If portal blocks lie on both x sides, the
            // result is 0, and any z neighbour overrides an x result. An isolated block leaves -1.
            int direction = -1;

            if (world.getBlock(targetX - 1, targetY, targetZ) == Blocks.portal)
            {
                direction = 2;
            }

            if (world.getBlock(targetX + 1, targetY, targetZ) == Blocks.portal)
            {
                direction = 0;
            }

            if (world.getBlock(targetX, targetY, targetZ - 1) == Blocks.portal)
            {
                direction = 3;
            }

            if (world.getBlock(targetX, targetY, targetZ + 1) == Blocks.portal)
            {
                direction = 1;
            }

            int entityDirection = entity.getDirection();

            if (direction > -1)
            {
                int rightDirection = Direction.rotateRight[direction];
                int forwardX = Direction.offsetX[direction];
                int forwardZ = Direction.offsetZ[direction];
                int rightX = Direction.offsetX[rightDirection];
                int rightZ = Direction.offsetZ[rightDirection];
                // Despite their names, these flags are true when a spot is blocked, meaning the
                // block at targetY or the one above is not air. leftClear tests one step forward
                // plus one step right; rightClear tests one step forward.
                boolean leftClear = !world.isAirBlock(targetX + forwardX + rightX, targetY, targetZ + forwardZ + rightZ) || !world.isAirBlock(targetX + forwardX + rightX, targetY + 1, targetZ + forwardZ + rightZ);
                boolean rightClear = !world.isAirBlock(targetX + forwardX, targetY, targetZ + forwardZ) || !world.isAirBlock(targetX + forwardX, targetY + 1, targetZ + forwardZ);

                // When both spots are blocked, the code turns to the opposite side. It reverses
                // both directions, shifts the target and centre one step against the new right
                // offset, and tests again from there.
                if (leftClear && rightClear)
                {
                    direction = Direction.rotateOpposite[direction];
                    rightDirection = Direction.rotateOpposite[rightDirection];
                    forwardX = Direction.offsetX[direction];
                    forwardZ = Direction.offsetZ[direction];
                    rightX = Direction.offsetX[rightDirection];
                    rightZ = Direction.offsetZ[rightDirection];
                    int adjustedX = targetX;
                    int adjustedZ = targetZ;

                    adjustedX -= rightX;
                    centerX -= rightX;
                    adjustedZ -= rightZ;
                    centerZ -= rightZ;
                    leftClear = !world.isAirBlock(adjustedX + forwardX + rightX, targetY, adjustedZ + forwardZ + rightZ) || !world.isAirBlock(adjustedX + forwardX + rightX, targetY + 1, adjustedZ + forwardZ + rightZ);
                    rightClear = !world.isAirBlock(adjustedX + forwardX, targetY, adjustedZ + forwardZ) || !world.isAirBlock(adjustedX + forwardX, targetY + 1, adjustedZ + forwardZ);
                }

                // rightBias scales the forward offset and leftBias scales the right offset. Only
                // the forward spot blocked gives a full block right and half a block forward. Only
                // the right-forward spot blocked gives no right shift. Both blocked gives half a
                // block right and no forward shift. Neither blocked gives half a block each way.
                float rightBias = 0.5F;
                float leftBias = 0.5F;

                if (!leftClear && rightClear)
                {
                    leftBias = 1.0F;
                }
                else if (leftClear && !rightClear)
                {
                    leftBias = 0.0F;
                }
                else if (leftClear && rightClear)
                {
                    rightBias = 0.0F;
                }

                centerX += leftBias * Direction.offsetX[rightDirection] + rightBias * Direction.offsetX[direction];
                centerZ += leftBias * Direction.offsetZ[rightDirection] + rightBias * Direction.offsetZ[direction];
                // These four values form a 2 by 2 matrix applied to the old horizontal motion.
                // Same facing keeps it unchanged, the opposite facing negates both parts,
                // rotateLeft of the entity's facing turns (x, z) into (-z, x), and any other case
                // turns it into (z, -x).
                float motionZ = 0.0F;
                float motionZZ = 0.0F;
                float motionXZ = 0.0F;
                float motionXZZ = 0.0F;

                if (direction == entityDirection)
                {
                    motionZ = 1.0F;
                    motionZZ = 1.0F;
                }
                else if (direction == Direction.rotateOpposite[entityDirection])
                {
                    motionZ = -1.0F;
                    motionZZ = -1.0F;
                }
                else if (direction == Direction.rotateLeft[entityDirection])
                {
                    motionXZ = 1.0F;
                    motionXZZ = -1.0F;
                }
                else
                {
                    motionXZ = -1.0F;
                    motionXZZ = 1.0F;
                }

                // Both old components are saved first because each new component needs both of
                // them.
                double motionX = entity.motionX;
                double motionZZZ = entity.motionZ;
                entity.motionX = motionX * motionZ + motionZZZ * motionXZZ;
                entity.motionZ = motionX * motionXZ + motionZZZ * motionZZ;
                // The yaw turns by the difference in facing; for example, yaw 10 with entity
                // direction 1 and portal direction 3 gives 10 - 90 + 270 = 190.
                entity.rotationYaw = yaw - entityDirection * 90 + direction * 90;
            }
            else
            {
                // A lone portal block has no orientation, so motion is cleared and the yaw is
                // kept.
                entity.motionZ = 0.0D;
                entity.motionY = 0.0D;
                entity.motionX = 0.0D;
            }

            // The entity is moved whenever a target exists, including on a cache hit. It is left
            // untouched only when nothing is found and false is returned.
            entity.setLocationAndAngles(centerX, centerY, centerZ, entity.rotationYaw, entity.rotationPitch);
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean createPortal(Entity4 entity)
    {
        // Candidate columns span 33 by 33 around the entity.
        byte searchRadius = 16;
        double bestDist = -1.0D;
        int entityX = MathHelper.floor(entity.posX);
        int entityY = MathHelper.floor(entity.posY);
        int entityZ = MathHelper.floor(entity.posZ);
        int targetX = entityX;
        int targetY = entityY;
        int targetZ = entityZ;
        int bestDirection = 0;
        // A starting orientation from 0 to 3 is chosen once per call. Orientations are tried from
        // it in order, so on equal distances the random start wins.
        int randomDirection = random.nextInt(4);
        int y;

        for (int x = entityX - searchRadius; x <= entityX + searchRadius; x++)
        {
            double dx = x + 0.5D - entity.posX;

            for (int z = entityZ - searchRadius; z <= entityZ + searchRadius; z++)
            {
                double dz = z + 0.5D - entity.posZ;

                for (y = world.getHeight() - 1; y >= 0; --y)
                {
                    if (world.isAirBlock(x, y, z))
                    {
                        // From each air block the scan drops to the lowest air block of that run,
                        // so y is the floor level of the gap.
                        while (y > 0 && world.isAirBlock(x, y - 1, z))
                        {
                            --y;
                        }

                        searchDirections:
                        for (int direction = randomDirection; direction < randomDirection + 4; direction++)
                        {
                            // direction % 2 picks the axis and direction % 4 >= 2 negates it. For
                            // example, 2 gives rx 0 and rz -1, while 5 gives rx 1 and rz 0.
                            int rx = direction % 2;
                            int rz = 1 - rx;

                            if (direction % 4 >= 2)
                            {
                                rx = -rx;
                                rz = -rz;
                            }

                            int blockCheck;
                            int yCheck;
                            int pillarZ;

                            // The space checked is 3 deep, 4 wide and 5 tall: the bottom layer
                            // must be solid and the four layers above must be air, 60 blocks in
                            // all.
                            for (blockCheck = 0; blockCheck < 3; blockCheck++)
                            {
                                for (yCheck = 0; yCheck < 4; yCheck++)
                                {
                                    for (pillarZ = -1; pillarZ < 4; pillarZ++)
                                    {
                                        int blockX = x + (yCheck - 1) * rx + blockCheck * rz;
                                        int blockY = y + pillarZ;
                                        int blockZ = z + (yCheck - 1) * rz - blockCheck * rx;

                                        // An obstructed direction ends the search at this position
                                        if (pillarZ < 0 && !world.getBlock(blockX, blockY, blockZ).getMaterial().isSolid() || pillarZ >= 0 && !world.isAirBlock(blockX, blockY, blockZ))
                                        {
                                            break searchDirections;
                                        }
                                    }
                                }
                            }

                            // This is reached only when all 60 blocks pass for this orientation.
                            double dy = y + 0.5D - entity.posY;
                            double distSq = dx * dx + dy * dy + dz * dz;

                            if (bestDist < 0.0D || distSq < bestDist)
                            {
                                bestDist = distSq;
                                targetX = x;
                                targetY = y;
                                targetZ = z;
                                // Stored modulo 4 because direction can run from 0 up to
                                // randomDirection + 3.
                                bestDirection = direction % 4;
                            }
                        }
                    }
                }
            }
        }

        // This fallback runs only if the full search found nothing. It tries two orientations
        // without negation and needs only a 4 wide, 1 deep slab with a solid floor and four air
        // layers above.
        if (bestDist < 0.0D)
        {
            for (int x = entityX - searchRadius; x <= entityX + searchRadius; x++)
            {
                double dx = x + 0.5D - entity.posX;

                for (int z = entityZ - searchRadius; z <= entityZ + searchRadius; z++)
                {
                    double dz = z + 0.5D - entity.posZ;

                    for (y = world.getHeight() - 1; y >= 0; --y)
                    {
                        if (world.isAirBlock(x, y, z))
                        {
                            while (y > 0 && world.isAirBlock(x, y - 1, z))
                            {
                                --y;
                            }

                            searchDirections:
                            for (int direction = randomDirection; direction < randomDirection + 2; direction++)
                            {
                                int rx = direction % 2;
                                int rz = 1 - rx;

                                for (int blockCheck = 0; blockCheck < 4; blockCheck++)
                                {
                                    for (int yCheck = -1; yCheck < 4; yCheck++)
                                    {
                                        int xCheck = x + (blockCheck - 1) * rx;
                                        // Despite their names, zCheck holds the y coordinate and
                                        // pillarZ the z coordinate of the block under test.
                                        int zCheck = y + yCheck;
                                        int pillarZ = z + (blockCheck - 1) * rz;

                                        // An obstructed direction ends the search at this position
                                        if (yCheck < 0 && !world.getBlock(xCheck, zCheck, pillarZ).getMaterial().isSolid() || yCheck >= 0 && !world.isAirBlock(xCheck, zCheck, pillarZ))
                                        {
                                            break searchDirections;
                                        }
                                    }
                                }

                                double dyy = y + 0.5D - entity.posY;
                                double distSq = dx * dx + dyy * dyy + dz * dz;

                                if (bestDist < 0.0D || distSq < bestDist)
                                {
                                    bestDist = distSq;
                                    targetX = x;
                                    targetY = y;
                                    targetZ = z;
                                    // Stored modulo 2, so the offset signs computed below are
                                    // never negated after a fallback result.
                                    bestDirection = direction % 2;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Despite their names, z holds the target y and yy holds the target z throughout the
        // building code.
        int x = targetX;
        int z = targetY;
        int yy = targetZ;
        // The orientation offsets are rebuilt from bestDirection by the same rule the search used.
        int doubleRandom = bestDirection % 2;
        int doubleRandomZ = 1 - doubleRandom;

        if (bestDirection % 4 >= 2)
        {
            doubleRandom = -doubleRandom;
            doubleRandomZ = -doubleRandomZ;
        }

        // If both searches failed, targetX and targetZ are still the entity's own column. The
        // height is clamped to the range 70 to world height minus 10; with height 256, an entity
        // at y 30 gets 70 and one at y 250 gets 246.
        if (bestDist < 0.0D)
        {
            if (targetY < 70)
            {
                targetY = 70;
            }

            if (targetY > world.getHeight() - 10)
            {
                targetY = world.getHeight() - 10;
            }

            z = targetY;

            // Builds a 2 by 3 floor of obsidian with three layers of air above it, so the frame
            // below has support and open space.
            for (int pillarZ = -1; pillarZ <= 1; pillarZ++)
            {
                for (int yCheck = 1; yCheck < 3; yCheck++)
                {
                    for (int xCheck = -1; xCheck < 3; xCheck++)
                    {
                        int blockX = x + (yCheck - 1) * doubleRandom + pillarZ * doubleRandomZ;
                        int blockY = z + xCheck;
                        int yCheckf = yy + (yCheck - 1) * doubleRandomZ - pillarZ * doubleRandom;
                        boolean isPillar = xCheck < 0;

                        world.setBlock(blockX, blockY, yCheckf, isPillar ? Blocks.obsidian : Blocks.air);
                    }
                }
            }
        }

        // The frame is 4 wide and 5 tall. Its edge columns and its bottom and top rows are
        // obsidian, leaving a 2 by 3 inner area filled with portal blocks.
        for (int pillarZ = 0; pillarZ < 4; pillarZ++)
        {
            for (int yCheck = 0; yCheck < 4; yCheck++)
            {
                for (int xCheck = -1; xCheck < 4; xCheck++)
                {
                    int blockX = x + (yCheck - 1) * doubleRandom;
                    int blockY = z + xCheck;
                    int yCheckf = yy + (yCheck - 1) * doubleRandomZ;
                    boolean isPillar = yCheck == 0 || yCheck == 3 || xCheck == -1 || xCheck == 3;

                    world.setBlock(blockX, blockY, yCheckf, isPillar ? Blocks.obsidian : Blocks.portal, 0, 2);
                }
            }

            // Neighbour updates are sent only after every block of the pass is placed, so each
            // update sees the finished frame.
            for (int yCheck = 0; yCheck < 4; yCheck++)
            {
                for (int xCheck = -1; xCheck < 4; xCheck++)
                {
                    int blockX = x + (yCheck - 1) * doubleRandom;
                    int blockY = z + xCheck;
                    int yCheckf = yy + (yCheck - 1) * doubleRandomZ;

                    world.notifyBlocksOfNeighborChange(blockX, blockY, yCheckf, world.getBlock(blockX, blockY, yCheckf));
                }
            }
        }

        // Always returns true, because some site is always built; teleportEntity does not read the
        // result.
        return true;
    }

    public void removeStalePortals(long worldTime)
    {
        // The cleanup runs only when worldTime is a multiple of 100; for example, 1200 runs it and
        // 1250 returns at once.
        if (worldTime % 100L == 0L)
        {
            Iterator iterator = portalKeys.iterator();
            // Entries last used more than 600 ticks ago are dropped; at time 1200, any
            // lastUpdateTime below 600 goes.
            long removalThreshold = worldTime - 600L;

            while (iterator.hasNext())
            {
                Long key = (Long)iterator.next();
                portalEntry_PortalMapping portal = (portalEntry_PortalMapping)portalMap.get(key.longValue());

                // A key whose map entry is missing is also dropped. Removing through the iterator
                // avoids a ConcurrentModificationException on the list.
                if (portal == null || portal.lastUpdateTime < removalThreshold)
                {
                    iterator.remove();
                    portalMap.remove(key);
                }
            }
        }
    }
}
