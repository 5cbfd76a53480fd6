/*
 * Defines an AI task that moves a tameable mob toward its attack target while the target is at
 * least startDistance away, retrying the path every 10 updates. While it runs, door passing is
 * switched off and later restored from savedFlag, so startExecuting and resetTask must be called
 * as a pair. When no path is found, the mob is standing still and the target is 12 or more blocks
 * away, the mob is placed on a free cell on the border of a 5 by 5 area around the target.
 */
package unnamed;

public class BuildBridgeTask extends EntityAIBase {

    private TameableMob entity;
    private LivingEntity2 target;
    World3 world;
    private double range;
    private PathNavigator navigator;
    private int cooldown;
    float stopDistance;
    float startDistance;
    private boolean savedFlag;
    private static final String LOOKUP_KEY;

    public BuildBridgeTask(TameableMob entity, double rate, float start, float stop) {
        this.entity = entity;
        this.world = entity.world;
        this.range = rate;
        this.navigator = entity.getNavigation();
        this.startDistance = start;
        this.stopDistance = stop;
        // Mask 3 is binary 11, setting bits 0 and 1.
        this.setMutexBits(3);
    }

    @Override
    public boolean shouldExecute() {
        LivingEntity2 target2 = this.entity.getAttackTarget();
        if (target2 == null) {
            return false;
        } else if (this.entity.isSitting()) {
            return false;
        } else if (this.entity.getDistanceSqToEntity(target2) < this.startDistance * this.startDistance) {
            return false;
        } else {
            // Cached because continueExecuting and updateTask use this target rather than looking
            // it up again.
            this.target = target2;
            return true;
        }
    }

    @Override
    public boolean continueExecuting() {
        return !this.navigator.isDone() && this.entity.getDistanceSqToEntity(this.target) > this.stopDistance * this.stopDistance && !this.entity.isSitting();
    }

    @Override
    public void startExecuting() {
        // Zero makes the first updateTask decrement to -1 and retry the path at once.
        this.cooldown = 0;
        this.savedFlag = this.entity.getNavigation().getCanPassDoors();
        this.entity.getNavigation().setCanPassDoors(false);
    }

    @Override
    public void resetTask() {
        this.target = null;
        this.navigator.clearPath();
        this.entity.getNavigation().setCanPassDoors(this.savedFlag);
    }

    @Override
    public void updateTask() {
        this.entity.getLookHelper().setLookAt(this.target, 10.0F, this.entity.getVerticalFaceSpeed());
        if (!this.entity.isSitting() && --this.cooldown <= 0) {
            // The next nine updates then only turn the head, and the tenth retries the path.
            this.cooldown = 10;
            if (!this.navigator.tryMoveToEntity(this.target, this.range)) {
                if (!this.entity.isMoving() && this.entity.getDistanceSqToEntity(this.target) >= 144.0D) {
                    int baseX = MathHelper.floor(this.target.posX) - 2;
                    int baseZ = MathHelper.floor(this.target.posZ) - 2;
                    int floorY = MathHelper.floor(this.target.boundingBox.minY);

                    // Look for a free spot on the ring around the target to move to.
                    for (int dx = 0; dx <= 4; ++dx) {
                        for (int dz = 0; dz <= 4; ++dz) {
                            // The test keeps only the 16 border cells, where dx or dz is 0 or 4.
                            // For a target at x 10.7, baseX is 8 and candidate x values run 8 to
                            // 12, with the inner 9 to 11 square skipped. A cell qualifies when it
                            // has a solid top one below the target's feet and non-solid blocks at
                            // feet and head height.
                            if ((dx < 1 || dz < 1 || dx > 3 || dz > 3) && World3.doesBlockHaveSolidTopSurface(this.world, baseX + dx, floorY - 1, baseZ + dz) && !this.world.getBlock(baseX + dx, floorY, baseZ + dz).isSolid() && !this.world.getBlock(baseX + dx, floorY + 1, baseZ + dz).isSolid()) {
                                // Adding 0.5 centers the mob in the chosen cell, and the path is
                                // cleared because it was planned from the old spot.
                                this.entity.setLocationAndAngles(baseX + dx + 0.5F, floorY, baseZ + dz + 0.5F, this.entity.rotationYaw, this.entity.rotationPitch);
                                this.navigator.clearPath();
                                return;
                            }
                            // When LivingEntity2.loopBreakFlag is set, the scan ends without
                            // moving the mob.
                            if (LivingEntity2.loopBreakFlag) {
                                break;
                            }
                        }
                        if (LivingEntity2.loopBreakFlag) {
                            return;
                        }
                    }
                }
            }
        }
    }

    static {
        LOOKUP_KEY = decode("");
    }

    // Decodes a constant obfuscated with a repeating five-value XOR mask.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 85;
                    break;
                case 1:
                    mask = 94;
                    break;
                case 2:
                    mask = 45;
                    break;
                case 3:
                    mask = 94;
                    break;
                default:
                    mask = 35;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }
}
