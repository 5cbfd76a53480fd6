/*
 * An AI goal that makes a creature follow the nearest player within 10 blocks who holds a given
 * item, with door passing turned off while the goal runs. shouldExecute picks the player and
 * checks the held item. startExecuting records the player's position and the navigator's door
 * setting. updateTask looks at the player and walks toward them each tick. continueExecuting can
 * end the goal when a nearby player moves or turns, and resetTask restores the door setting and
 * starts a 100-call cooldown.
 */
package unnamed;

public class MoveToTargetGoal extends EntityAIBase
{
    private Creature mob;
    private double speed;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double lastTargetX;
    private double lastTargetZ;
    private PlayerEntity target;
    private int cooldown;
    private boolean running;
    private Item targetType;
    private boolean requireSight;
    private boolean wasPaused;

    public MoveToTargetGoal(Creature mob, double speed, final Item targetType, final boolean requireSight)
    {
        this.mob = mob;
        this.speed = speed;
        this.targetType = targetType;
        this.requireSight = requireSight;
        this.setMutexBits(3);
    }

    @Override
    public boolean shouldExecute()
    {
        // Each call during the cooldown uses up one step, so after resetTask sets 100 the goal
        // stays idle for 100 calls before it searches again.
        if (this.cooldown > 0)
        {
            --this.cooldown;
            return false;
        }
        else
        {
            // Overwrites target on every check. continueExecuting also ends up here, so a running
            // goal can switch to a different nearest player.
            this.target = this.mob.world.getClosestPlayerToEntity(this.mob, 10.0D);
            if (this.target == null)
            {
                return false;
            }
            else
            {
                ItemStack heldStack = this.target.getHeldItem();
                if (heldStack == null)
                {
                    return false;
                }
                else
                {
                    // Compares Item references, so only the exact configured item qualifies; an
                    // empty hand gives null and is rejected above.
                    return heldStack.getItem() == this.targetType;
                }
            }
        }
    }

    @Override
    public boolean continueExecuting()
    {
        // With requireSight off, only the shouldExecute test decides whether the goal continues.
        if (this.requireSight)
        {
            // 36 is 6 squared. Within 6 blocks the player must hold still; farther away the stored
            // position simply tracks the player.
            if (this.mob.getDistanceSqToEntity(this.target) < 36.0D)
            {
                // 0.01 is 0.1 squared, so moving more than 0.1 blocks from the stored spot while
                // close ends the goal.
                if (this.target.getDistanceSq(this.targetX, this.targetY, this.targetZ) > 0.010000000000000002D)
                {
                    return false;
                }

                // Pitch is kept in lastTargetX and yaw in lastTargetZ. A turn of more than 5
                // degrees in either, since the previous check, ends the goal.
                if (Math.abs(this.target.rotationPitch - this.lastTargetX) > 5.0D || Math.abs(this.target.rotationYaw - this.lastTargetZ) > 5.0D)
                {
                    return false;
                }
            }
            else
            {
                this.targetX = this.target.posX;
                this.targetY = this.target.posY;
                this.targetZ = this.target.posZ;
            }

            // Recorded after the comparison, so the next call measures the change over a single
            // check.
            this.lastTargetX = this.target.rotationPitch;
            this.lastTargetZ = this.target.rotationYaw;
        }

        return this.shouldExecute();
    }

    @Override
    public void startExecuting()
    {
        this.targetX = this.target.posX;
        this.targetY = this.target.posY;
        this.targetZ = this.target.posZ;
        this.running = true;
        // Saves the navigator's current door setting in wasPaused so resetTask can put it back.
        this.wasPaused = this.mob.getNavigation().getCanPassDoors();
        this.mob.getNavigation().setCanPassDoors(false);
    }

    @Override
    public void resetTask()
    {
        this.target = null;
        this.mob.getNavigation().clearPath();
        // Starts the cooldown that shouldExecute counts down.
        this.cooldown = 100;
        this.running = false;
        this.mob.getNavigation().setCanPassDoors(this.wasPaused);
    }

    @Override
    public void updateTask()
    {
        this.mob.getLookHelper().setLookAt(this.target, 30.0F, this.mob.getLookSpeed());

        // 6.25 is 2.5 squared. Inside 2.5 blocks the creature stops and only keeps looking;
        // outside that range it paths toward the player again every tick.
        if (this.mob.getDistanceSqToEntity(this.target) < 6.25D)
        {
            this.mob.getNavigation().clearPath();
        }
        else
        {
            this.mob.getNavigation().tryMoveToEntity(this.target, this.speed);
        }
    }

    public boolean isRunning()
    {
        return this.running;
    }

    private static final String ENCODED_TEXT;

    static
    {
        // Builds ENCODED_TEXT at class load with the same one-character-per-pass XOR, with keys
        // cycling by index modulo 5.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int mode;

        if (length == 1)
        {
            mode = 0;
        }
        else
        {
            mode = 1;
        }

        while (true)
        {
            if (mode == 0)
            {
                char[] target = buffer;
                int position = index;

                while (true)
                {
                    char current = target[position];
                    int key;

                    switch (index % 5)
                    {
                        case 0:
                            key = 92;
                            break;

                        case 1:
                            key = 47;
                            break;

                        case 2:
                            key = 81;
                            break;

                        case 3:
                            key = 68;
                            break;

                        default:
                            key = 118;
                    }

                    target[position] = (char)(current ^ key);
                    ++index;

                    if (limit != 0)
                    {
                        break;
                    }

                    target = buffer;
                    position = limit;
                }

                mode = 1;
            }
            else
            {
                if (limit <= index)
                {
                    ENCODED_TEXT = (new String(buffer)).intern();
                    break;
                }

                mode = 0;
            }
        }
    }
}
