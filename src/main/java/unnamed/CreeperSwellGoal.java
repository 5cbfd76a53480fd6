/*
 * Drives a creeper's fuse. The goal starts when the fuse value is already positive or the attack
 * target is within 3 blocks, and it halts the creeper's path. Each tick it sets the fuse to 1 or
 * -1 depending on whether the target is still present, in range and visible. The target is
 * captured once in startExecuting and cleared in resetTask, so updateTask works on that snapshot
 * rather than on the creeper's current attack target.
 */
package unnamed;

public class CreeperSwellGoal extends EntityAIBase {
    EntityCreeper creeper;
    LivingEntity2 target;
    
    private static final String LABEL;

    // Decodes the obfuscated string constant.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int end = length;
        char[] buffer = chars;
        int mode;
        if (length == 1) {
            mode = 0;
        } else {
            mode = 1;
        }
        while (true) {
            if (mode == 0) {
                char[] work = buffer;
                int at = pos;
                while (true) {
                    char c = work[at];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 122;
                            break;
                        case 1:
                            key = 106;
                            break;
                        case 2:
                            key = 8;
                            break;
                        case 3:
                            key = 33;
                            break;
                        default:
                            key = 28;
                            break;
                    }
                    work[at] = (char) (c ^ key);
                    pos++;
                    if (end != 0) {
                        break;
                    }
                    work = buffer;
                    at = end;
                }
                mode = 1;
                continue;
            }
            if (end <= pos) {
                String text = new String(buffer).intern();
                LABEL = text;
                break;
            }
            mode = 0;
        }
    }

    public CreeperSwellGoal(EntityCreeper creeper) {
        this.creeper = creeper;
        this.setMutexBits(1);
    }
    
    @Override
    public boolean shouldExecute() {
        LivingEntity2 target = this.creeper.getAttackTarget();
        // 9.0 is a squared distance, so the start range is 3 blocks. A positive fuse value keeps
        // the goal eligible even when no target is near.
        return this.creeper.getFuseTime() > 0 || target != null && this.creeper.getDistanceSqToEntity(target) < 9.0D;
    }
    
    @Override
    public void startExecuting() {
        // Clearing the navigation path stops the creeper's current movement when it starts to
        // swell.
        this.creeper.getNavigation().clearPath();
        // The snapshot taken here stays fixed until resetTask nulls it, even if the creeper later
        // switches targets.
        this.target = this.creeper.getAttackTarget();
    }
    
    @Override
    public void resetTask() {
        this.target = null;
    }
    
    @Override
    public void updateTask() {
        boolean breakFlag = LivingEntity2.loopBreakFlag;
        if (this.target == null) {
            this.creeper.setFuseTime(-1);
            if (!breakFlag)
                return;
        }
        // 49.0 is squared, so the target may move out to 7 blocks before the fuse is set back to
        // -1. This is wider than the 3-block start range, so a target that steps just past 3
        // blocks keeps the creeper swelling.
        if (this.creeper.getDistanceSqToEntity(this.target) > 49.0D) {
            this.creeper.setFuseTime(-1);
            if (!breakFlag)
                return;
        }
        // Line of sight goes through the creeper's sensing helper; losing sight resets the fuse
        // state just as distance does.
        if (!this.creeper.getSensing().canSee(this.target)) {
            this.creeper.setFuseTime(-1);
            if (!breakFlag)
                return;
        }
        // On the path where each check returns early, this line is reached only with a present
        // target within 7 blocks that the creeper can see.
        this.creeper.setFuseTime(1);
    }
}
