/*
 * Picks an entity for the boat to attack from the boat's village cluster and hands it to the boat
 * as its attack target. shouldExecute stores the candidate in the target field and startExecuting
 * reads it back, so the two must run in that order. When the primary pick fails the suitability
 * check, only one check in twenty asks the cluster for a fallback pick.
 */
package unnamed;

public class BoatVillageTargetGoal extends TargetGoal {
    BoostableEntity boat;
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
                            key = 17;
                            break;
                        case 1:
                            key = 121;
                            break;
                        case 2:
                            key = 58;
                            break;
                        case 3:
                            key = 98;
                            break;
                        default:
                            key = 107;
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

    public BoatVillageTargetGoal(BoostableEntity boat) {
        super(boat, false, true);
        this.boat = boat;
        // Claims mutex bit 1, so goals whose bits overlap with it are not run alongside it.
        this.setMutexBits(1);
    }
    
    @Override
    public boolean shouldExecute() {
        Cluster target = this.boat.getVillageTarget();

        // With no village cluster there is nothing to search, so the goal stays idle.
        if (target == null) {
            return false;
        } else {
            // The candidate is stored on the goal even when it turns out to be unsuitable;
            // startExecuting is only reached after a true result.
            this.target = target.findTarget(this.boat);

            if (!this.isSuitableTarget(this.target, false)) {
                // nextInt(20) == 0 holds for one value out of twenty, so about 5% of failed checks
                // try the fallback pick. The rest return false without asking the cluster again.
                if (this.taskOwner.getRandom().nextInt(20) == 0) {
                    this.target = target.findFallbackTarget(this.boat);
                    return this.isSuitableTarget(this.target, false);
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
    }
    
    @Override
    public void startExecuting() {
        // The target chosen in shouldExecute is passed to the boat before the parent start logic
        // runs.
        this.boat.setAttackTarget(this.target);
        super.startExecuting();
    }
}
