package unnamed;

public class MoveToTargetGoal extends EntityAIBase
{
    private EntityCreature mob;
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

    public MoveToTargetGoal(EntityCreature mob, double speed, final Item targetType, final boolean requireSight)
    {
        this.mob = mob;
        this.speed = speed;
        this.targetType = targetType;
        this.requireSight = requireSight;
        this.setControlFlags(3);
    }

    @Override
    public boolean canUse()
    {
        if (this.cooldown > 0)
        {
            --this.cooldown;
            return false;
        }
        else
        {
            this.target = this.mob.world.findClosestPlayer(this.mob, 10.0D);
            if (this.target == null)
            {
                return false;
            }
            else
            {
                ItemStack heldStack = this.target.getMainHandItem();
                if (heldStack == null)
                {
                    return false;
                }
                else
                {
                    return heldStack.getItem() == this.targetType;
                }
            }
        }
    }

    @Override
    public boolean canContinueToUse()
    {
        if (this.requireSight)
        {
            if (this.mob.distanceSqToEntity(this.target) < 36.0D)
            {
                if (this.target.distanceSqTo(this.targetX, this.targetY, this.targetZ) > 0.010000000000000002D)
                {
                    return false;
                }

                if (Math.abs(this.target.pitch - this.lastTargetX) > 5.0D || Math.abs(this.target.yaw - this.lastTargetZ) > 5.0D)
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

            this.lastTargetX = this.target.pitch;
            this.lastTargetZ = this.target.yaw;
        }

        return this.canUse();
    }

    @Override
    public void start()
    {
        this.targetX = this.target.posX;
        this.targetY = this.target.posY;
        this.targetZ = this.target.posZ;
        this.running = true;
        this.wasPaused = this.mob.getNavigator().isPaused();
        this.mob.getNavigator().setPaused(false);
    }

    @Override
    public void stop()
    {
        this.target = null;
        this.mob.getNavigator().clearPath();
        this.cooldown = 100;
        this.running = false;
        this.mob.getNavigator().setPaused(this.wasPaused);
    }

    @Override
    public void tick()
    {
        this.mob.getLookHelper().lookAt(this.target, 30.0F, this.mob.getVerticalFaceSpeed());

        if (this.mob.distanceSqToEntity(this.target) < 6.25D)
        {
            this.mob.getNavigator().clearPath();
        }
        else
        {
            this.mob.getNavigator().moveToEntity(this.target, this.speed);
        }
    }

    public boolean isRunning()
    {
        return this.running;
    }

    private static final String ENCODED_TEXT;

    static
    {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int mode;

        if (length <= 1)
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
