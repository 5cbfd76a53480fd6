/*
 * AI task that, about once in fifty checks, picks a cuboid from the nearest village cluster and
 * walks the creature to it. shouldExecute sets targetPos. startExecuting navigates straight to it,
 * or toward a random waypoint when the target is more than 16 blocks away. continueExecuting runs
 * until navigation is done. resetTask stores the target's max x and z, so a new run is refused
 * while the creature stays within 2 blocks of that spot.
 */
package unnamed;

public class EntityAIMoveToBlock extends EntityAIBase {
    private Creature entity;
    private Cuboid targetPos;
    /**
     * -1 means no previous target; resetTask overwrites these with the last target's max corner.
     */
    private int lastX = -1;
    private int lastZ = -1;
    private static final String scrambledText;

    static {
        scrambledText = unscramble("");
    }

    /**
     * Reverses the per-character XOR applied to the embedded strings.
     */
    private static String unscramble(String text) {
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int mask;

            // The mask is chosen by index mod 5.
            switch (i % 5) {
                case 0:
                    mask = 62;
                    break;
                case 1:
                    mask = 100;
                    break;
                case 2:
                    mask = 35;
                    break;
                case 3:
                    mask = 2;
                    break;
                default:
                    mask = 42;
                    break;
            }

            chars[i] = (char) (chars[i] ^ mask);
        }

        return new String(chars).intern();
    }

    public EntityAIMoveToBlock(Creature entityIn) {
        entity = entityIn;
        setMutexBits(1);
    }

    /**
     * Returns whether the EntityAIBase should begin execution.
     */
    @Override
    public boolean shouldExecute() {
        int x = MathHelper.floor(entity.posX);
        int y = MathHelper.floor(entity.posY);
        int z = MathHelper.floor(entity.posZ);

        // Read as (rain without thunder in a snowy biome) or a provider with a ceiling; either one
        // blocks the task.
        if (entity.world.isRaining() && !entity.world.isThundering()
                && entity.world.getBiome(x, z).isSnowy() || ((WorldProvider) entity.world.provider).hasCeiling) {
            return false;
        } else if (entity.getRandom().nextInt(50) != 0) {
            return false;
        } else if (lastX != -1 && entity.getDistanceSq((double) lastX, entity.posY, (double) lastZ) < 4.0D) {
            return false;
        } else {
            // Searches around the floored position with 14 as the radius argument; no cluster or
            // no cuboid there leaves the task idle.
            Cluster cluster = entity.world.villages.findNearest(x, y, z, 14);

            if (cluster == null) {
                return false;
            } else {
                targetPos = cluster.getCuboidAt(x, y, z);
                return targetPos != null;
            }
        }
    }

    /**
     * Returns whether an in-progress EntityAIBase should continue executing
     */
    @Override
    public boolean continueExecuting() {
        return !entity.getNavigation().isDone();
    }

    /**
     * Execute a one shot task or start executing a continuous task
     */
    @Override
    public void startExecuting() {
        // Clears the remembered spot; resetTask sets it again when this run ends.
        lastX = -1;

        // 256.0 is 16 squared. Beyond that distance from the target corner, the creature heads to
        // a random position from RandomPositionGenerator, with ranges 14 and 3 toward the target.
        if (entity.getDistanceSq((double) targetPos.getMaxX(), (double) targetPos.originY, (double) targetPos.getMaxZ()) > 256.0D) {
            Vec3 waypoint = RandomPositionGenerator.findRandomTargetTowards(entity, 14, 3, entity.world.getVec3Pool().create((double) targetPos.getMaxX() + 0.5D, (double) targetPos.getOriginY(), (double) targetPos.getMaxZ() + 0.5D));

            // If no waypoint is found, no movement is requested.
            if (waypoint != null) {
                entity.getNavigation().tryMoveTo(waypoint.x, waypoint.y, waypoint.z, 1.0D);
            }
        } else {
            // Adding 0.5 aims at the centre of the target block column.
            entity.getNavigation().tryMoveTo((double) targetPos.getMaxX() + 0.5D, (double) targetPos.getOriginY(), (double) targetPos.getMaxZ() + 0.5D, 1.0D);
        }
    }

    /**
     * Resets the task
     */
    @Override
    public void resetTask() {
        // targetPos is dereferenced here, so this must follow a run in which shouldExecute set it.
        lastX = targetPos.getMaxX();
        lastZ = targetPos.getMaxZ();
        targetPos = null;
    }
}
