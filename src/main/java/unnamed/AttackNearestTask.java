/*
 * Defines an AI task that lets a villager owner act on its current player target. It may start
 * only when the owner is alive, not trading, on the ground and not dead, and the target is within
 * 4 blocks and has an activeController that is a ComparatorUtil. Starting it clears the owner's
 * path, and ending it clears the target.
 */
package unnamed;

public class AttackNearestTask extends EntityAIBase {

    private Villager owner;
    private static final String KEY;

    public AttackNearestTask(Villager host) {
        this.owner = host;
        // Mask 5 is binary 101, setting bits 0 and 2.
        this.setMutexBits(5);
    }

    @Override
    public boolean shouldExecute() {
        if (!this.owner.isEntityAlive()) {
            return false;
        } else if (this.owner.isTrading()) {
            return false;
        } else if (!this.owner.onGround) {
            return false;
        } else if (this.owner.isDead) {
            return false;
        } else {
            PlayerEntity target = this.owner.getTarget();
            if (target == null) {
                return false;
            } else if (this.owner.getDistanceSqToEntity(target) > 16.0D) {
                return false;
            } else {
                return target.activeController instanceof ComparatorUtil;
            }
        }
    }

    @Override
    public void startExecuting() {
        this.owner.getNavigation().clearPath();
    }

    @Override
    public void resetTask() {
        // Because the target is cleared here, shouldExecute fails until a new target is set.
        this.owner.setTarget((PlayerEntity)null);
    }

    static {
        KEY = decode("");
    }

    // Decodes a constant obfuscated with a repeating five-value XOR mask.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 67;
                    break;
                case 1:
                    mask = 59;
                    break;
                case 2:
                    mask = 61;
                    break;
                case 3:
                    mask = 121;
                    break;
                default:
                    mask = 22;
                    break;
            }
            // XOR with the same mask is its own inverse, so running a result through this loop
            // again restores the input.
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }
}
